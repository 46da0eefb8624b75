/*
 * Builds one ViewPager page per vehicle showing a car or motorbike icon, the plate and the
 * revision deadline. Margins and icon sizes are computed from the screen width each time a page is
 * created, and tapping a page reports its position to the listener. The page View itself is the
 * key object that destroyItem removes and isViewFromObject matches.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.HomePanelTouchListener;
import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.common.CommonVeicoloBean;

import java.util.List;

public class DeadlinesPagerAdapter extends PagerAdapter {
	private Context context;
	private List<CommonVeicoloBean> vehicles;
	private CustomEventListener itemClickListener;

	/*
	 * COSTRUTTORE
	 */
	public DeadlinesPagerAdapter(Context context, List<CommonVeicoloBean> vehicles,
								 CustomEventListener itemClickListener) {
		super();
		this.context = context;
		this.vehicles = vehicles;
		this.itemClickListener = itemClickListener;
	}

	/*
	 * SOVRASCRITTURA DEI METODI NECESSARI
	 */
	@Override
	public int getCount() {
		// A null vehicle list gives no pages.
		return vehicles != null ? vehicles.size() : 0;
	}

	/*
	 * CREAZIONE DELLA PAGINA SINGOLA
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(this.context).inflate(R.layout.deadlines_pager_item, container, false);
		CommonVeicoloBean vehicle = vehicles.get(position);
		final RelativeLayout deadlinesContainer = (RelativeLayout) view.findViewById(R.id.deadlinesContainer);
		final ImageView vehicleImageView = (ImageView) view.findViewById(R.id.vehicleImageView);
		final TextView deadlinePlateTextView = (TextView) view.findViewById(R.id.deadlinePlateTextView);
		final View deadlineDataContainer = view.findViewById(R.id.deadlineDataContainer);
		final TextView deadlineKeyTextView = (TextView) view.findViewById(R.id.deadlineKeyTextView);
		final TextView deadlineValueTextView = (TextView) view.findViewById(R.id.deadlineValueTextView);

		// Sizes follow the screen width: on a 1080 px screen the margin is 57, the usable width
		// 966 and the container height 270.
		int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		int marginLeftPixel = (int) (screenWidth * 0.053);
		double availableWidth = screenWidth - (marginLeftPixel * 2);
		int containerHeight = (int) (availableWidth * 0.28);

		// The cast needs the parent of deadlinesContainer in the layout to be a FrameLayout.
		FrameLayout.LayoutParams containerFrameParams = (FrameLayout.LayoutParams) deadlinesContainer.getLayoutParams();
		containerFrameParams.leftMargin = marginLeftPixel;
		containerFrameParams.rightMargin = marginLeftPixel;

		RelativeLayout.LayoutParams vehicleImageParams = (RelativeLayout.LayoutParams) vehicleImageView.getLayoutParams();
		// Only the moto code string picks the motorbike icon and any other type gets the car; the
		// type must not be null. With 966 and 270 the motorbike icon is 96 by 143 and the car 158
		// by 99.
		if (vehicle.getTipoVeicolo().equals(this.context.getString(R.string.vehicle_moto_code))) {
			vehicleImageView.setImageResource(R.drawable.moto_small);
			vehicleImageParams.width = (int) (availableWidth * 0.1);
			vehicleImageParams.height = (int) (containerHeight * 0.53);
		} else {
			vehicleImageView.setImageResource(R.drawable.car_small);
			vehicleImageParams.width = (int) (availableWidth * 0.164);
			vehicleImageParams.height = (int) (containerHeight * 0.37);
		}

		deadlinePlateTextView.setText(vehicle.getTarga());

		RelativeLayout.LayoutParams dataContainerParams = (RelativeLayout.LayoutParams) deadlineDataContainer.getLayoutParams();
		// Eight percent of the container height, so 21 px for a 270 px container.
		dataContainerParams.topMargin = (int) (containerHeight * 0.08);

		deadlineKeyTextView.setText(R.string.revision);
		// The date is formatted with the pattern dd MMM yyyy by reformatDate and then upper-cased.
		deadlineValueTextView.setText(IPatenteApp.getInstance().reformatDate(vehicle.getDataScadenzaRevisione(),
				"dd MMM yyyy").toUpperCase());

		// position is captured when the page is created, so the listener gets that index.
		view.setOnTouchListener(new HomePanelTouchListener() {
			@Override
			public void onClick() {
				itemClickListener.onEvent(position);
			}
		});

		// The inflate above did not attach the view, so it is added here as PagerAdapter requires
		// and returned as the key object.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
