/*
 * Lists vehicles in a RecyclerView, one row per bean showing its plate and a small car or
 * motorcycle image. Each holder keeps the bean it was last bound to, and a row tap passes that
 * bean's list index to the listener given to the constructor. A null list is treated as empty.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.common.CommonVeicoloBean;

import java.util.List;

public class VehiclesAdapter extends RecyclerView.Adapter<VehiclesAdapter.VehicleHolder>  {

    private Context context;
    private List<CommonVeicoloBean> vehicles;
    /**
     * Receives the tapped vehicle's index as an Integer through onEvent.
     */
    private CustomEventListener itemClickedListener;

    public VehiclesAdapter(Context context, List<CommonVeicoloBean> vehicles,
                           CustomEventListener itemClickedListener) {
        this.context = context;
        this.vehicles = vehicles;
        this.itemClickedListener = itemClickedListener;
    }

    @Override
    public VehicleHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.vehicles_item, parent, false);

        return new VehicleHolder(view);
    }

    @Override
    public void onBindViewHolder(VehicleHolder holder, int position) {
        // Holders are reused across rows, so binding must overwrite the image, plate and stored
        // bean each time.
        holder.bindVehicle(vehicles.get(position));
    }

    @Override
    public int getItemCount() {
        return vehicles != null ? vehicles.size(): 0;
    }

    /**
     * Registers itself as the row's click listener once, at creation, and relies on bindVehicle to
     * refresh which bean a click refers to.
     */
    class VehicleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView vehicleImageView;
        final TextView plateValueTextView;
        final TextView plateKeyTextView;
        CommonVeicoloBean vehicle;

        VehicleHolder(View view) {

            super(view);

            vehicleImageView = (ImageView)view.findViewById(R.id.vehicleImageView);
            plateValueTextView = (TextView)view.findViewById(R.id.vehiclePlateValueTextView);
            plateKeyTextView = (TextView)view.findViewById(R.id.vehiclePlateKeyTextView);

            view.setOnClickListener(this);
        }

        void bindVehicle(CommonVeicoloBean vehicle) {

            this.vehicle = vehicle;
            plateValueTextView.setText(this.vehicle.getTarga());

            // Case-sensitive match on the motorcycle code; every other type gets the car image.
            if (this.vehicle.getTipoVeicolo().equals(context.getString(R.string.vehicle_moto_code))){
                vehicleImageView.setImageResource(R.drawable.moto_small);
            }
            else {
                vehicleImageView.setImageResource(R.drawable.car_small);
            }

        }

        @Override
        public void onClick(View v) {
            // indexOf returns the first element equal to the bound bean, so if an equal bean sits
            // earlier in the list, that earlier index is reported.
            itemClickedListener.onEvent(vehicles.indexOf(vehicle));
        }
    }
}
