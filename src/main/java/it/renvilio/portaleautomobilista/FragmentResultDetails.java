/*
 * Shows the details of one search result, which arrives as a Parcelable and may be a garage, a
 * motor vehicle office, a natural person or a legal person. newInstance puts the item in the
 * fragment arguments, onCreate reads it back, and onCreateView inflates the views and then picks
 * the matching bindItem overload by reflection. Each overload sets the title and the name line,
 * and builds parallel key and value arrays for ResultDetailsAdapter. It also shows or hides the
 * opening-hours section. For garages and offices, taps on a phone or email value go through the
 * listener to mListener.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.adapters.HoursAdapter;
import it.renvilio.portaleautomobilista.adapters.ResultDetailsAdapter;
import it.renvilio.portaleautomobilista.model.common.CommonOfficinaBean;
import it.renvilio.portaleautomobilista.model.output.UfficioMotorizzazioneCivileBO;
import it.alritor.poste.ipatente.action.ricercapersonafisica.PersonaFisica;
import it.alritor.poste.ipatente.action.ricercapersonagiuridica.PersonaGiuridica;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FragmentResultDetails extends FragmentParent {

    /**
     * Bundle key shared by newInstance, which writes the item, and onCreate, which reads it.
     */
    private static final String KEY_RESULT_OBJECT = "result_object";

    /**
     * The result being shown. Its runtime class must exactly match the parameter type of one
     * public bindItem overload.
     */
    private Parcelable item;

    private TextView itemNameTextView;
    private RecyclerView itemDetailsRecyclerView;

    /**
     * Only an office with non-null hours makes this section visible. Every other bindItem hides
     * it.
     */
    private RelativeLayout hoursDataContainer;
    private RecyclerView hoursDataRecyclerView;

    /**
     * The item goes into the argument bundle rather than a field, so it comes back when the
     * framework recreates the fragment from its arguments.
     */
    public static FragmentResultDetails newInstance(Parcelable item) {
        Bundle args = new Bundle();
        FragmentResultDetails fragment = new FragmentResultDetails();
        args.putParcelable(KEY_RESULT_OBJECT, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView and refreshMainView run.
        hasRightMenu = false;
        if (getArguments() != null) {
            // With no arguments the item stays null. The reflective lookup in onCreateView then
            // fails inside its try block, and nothing is bound.
            item = getArguments().getParcelable(KEY_RESULT_OBJECT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NestedScrollView root = (NestedScrollView) inflater.inflate(R.layout.fragment_result_details, container, false);

        itemNameTextView = (TextView) root.findViewById(R.id.itemNameTextView);
        itemDetailsRecyclerView = (RecyclerView) root.findViewById(R.id.itemDetailsRecyclerView);

        hoursDataContainer = (RelativeLayout) root.findViewById(R.id.hoursDataContainer);
        hoursDataRecyclerView = (RecyclerView) root.findViewById(R.id.hoursDataRecyclerView);

        itemDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list sits inside a NestedScrollView, so turning off its own nested scrolling makes
        // it scroll with the page as one piece.
        itemDetailsRecyclerView.setNestedScrollingEnabled(false);

        try {
            // getMethod finds only public methods whose parameter type equals item.getClass()
            // exactly, so a subclass of a bound type finds no overload. Any failure is caught and
            // printed and leaves the views unbound, whether it is a missing overload, a null item,
            // or an exception thrown inside bindItem.
            this.getClass().getMethod("bindItem", item.getClass()).invoke(this, item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after binding, so the title assigned in bindItem is already set when it runs.
        refreshMainView();

        return root;
    }

    @Override
    public void handleBackClick() {
        mListener.doDefaultOnBackPressed();
    }

    public void bindItem(final CommonOfficinaBean officina) {
        title = getString(R.string.title_search_garage_result);

        itemNameTextView.setText(officina.getDenominazioneOfficina());

        // The resource array must list its labels in the same order as the values below: address,
        // phone, vehicle type.
        String[] keys = getResources().getStringArray(R.array.garage_details_keys);
        String[] values = new String[] {
                officina.getIndirizzo(),
                officina.getNumeroTelefono(),
                officina.getTipoVeicoloRevisione()
        };

        CustomEventListener listener = new CustomEventListener() {
            @Override
            public void onEvent(Object object) {
                String data = (String) object;
                // The adapter hands back the tapped value string. Only a value equal to the garage
                // phone number starts a call, and any other value is ignored.
                if (data.equals(officina.getNumeroTelefono())) {
                    call(data);
                }
            }
        };

        itemDetailsRecyclerView.setAdapter(new ResultDetailsAdapter(getContext(), keys, values, listener));

        hoursDataContainer.setVisibility(View.GONE);
    }

    public void bindItem(final UfficioMotorizzazioneCivileBO ufficio) {
        title = getString(R.string.title_search_office_result);

        itemNameTextView.setText(ufficio.getTitolo());

        // Labels must line up with the values below: address, email, phone, fax.
        String[] keys = getResources().getStringArray(R.array.office_details_keys);
        String[] values = new String[] {
                ufficio.getCompleteAddress(", ", " - "),
                ufficio.getEmail(),
                ufficio.getTelefono(),
                ufficio.getFax()
        };

        CustomEventListener listener = new CustomEventListener() {
            @Override
            public void onEvent(Object object) {
                String data = (String) object;
                // The phone is checked before the email, so a value equal to both places a call.
                if (data.equals(ufficio.getTelefono())) {
                    call(data);
                } else if (data.equals(ufficio.getEmail())) {
                    sendEmail(data);
                }
            }
        };

        itemDetailsRecyclerView.setAdapter(new ResultDetailsAdapter(getContext(), keys, values, listener));

        // An empty hours string still shows the section. "".split("\n") yields one empty line,
        // which becomes one row with an empty day and empty hours.
        if (ufficio.getOrari() != null) {
            hoursDataContainer.setVisibility(View.VISIBLE);

            hoursDataRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // Each line holds a day and its hours separated by a space. Only the first space
            // splits, so "Mon 9-12 14-17" gives day "Mon" and hours "9-12 14-17". A line with no
            // space, such as a day given alone, gets empty hours.
            String[] orariArray = ufficio.getOrari().split("\n");
            String[] days = new String[orariArray.length];
            String[] hours = new String[orariArray.length];
            for (int i=0; i < orariArray.length; i++) {
                String[] dayAndHours = orariArray[i].split(" ", 2);
                days[i] = dayAndHours[0];
                hours[i] = dayAndHours.length > 1 ? dayAndHours[1] : "";
            }

            hoursDataRecyclerView.setAdapter(new HoursAdapter(getContext(), days, hours));
        } else {
            hoursDataContainer.setVisibility(View.GONE);
        }
    }

    public void bindItem(PersonaFisica persona) {
        title = getString(R.string.title_business_profile);

        // Surname comes first, then a space, then the first name, and the joined text is passed
        // through reformatText.
        itemNameTextView.setText(IPatenteApp.getInstance().reformatText(persona.getCognome() + " " + persona.getNome()));

        // Keys and values are always added in pairs, so index i of one list labels index i of the
        // other. A field that fails isValid adds neither.
        List<String> keysList = new ArrayList<>();
        List<String> valuesList = new ArrayList<>();

        if (isValid(persona.getCodFisc())) {
            keysList.add(getString(R.string.key_tax_code));
            valuesList.add(persona.getCodFisc());
        }

        // Activity field and registered office are exclusive. The office appears only when the
        // activity field is missing or empty.
        if (isValid(persona.getSettoreAttivita())) {
            keysList.add(getString(R.string.key_activity_field));
            valuesList.add(IPatenteApp.getInstance().reformatText(persona.getSettoreAttivita()));
        } else if (isValid(persona.getSedeLegale())) {
            keysList.add(getString(R.string.key_registered_office));
            valuesList.add(IPatenteApp.getInstance().reformatText(persona.getSedeLegale()));
        }

        if (isValid(persona.getDatiResidenza())) {
            keysList.add(getString(R.string.key_residence_data));
            valuesList.add(IPatenteApp.getInstance().reformatText(persona.getDatiResidenza()));
        }

        if (isValid(persona.getDataENumAuthRen())) {
            keysList.add(getString(R.string.key_registration_date_and_number));
            valuesList.add(persona.getDataENumAuthRen());
        }

        if (isValid(persona.getStatoAuth())) {
            keysList.add(getString(R.string.key_permission_status));
            valuesList.add(IPatenteApp.getInstance().reformatText(persona.getStatoAuth()));
        }

        if (isValid(persona.getTipoAuth())) {
            keysList.add(getString(R.string.key_permission_type));
            valuesList.add(persona.getTipoAuth());
        }

        if (isValid(persona.getStatoIscrizioneAlbo())) {
            keysList.add(getString(R.string.key_board_subscription_status));
            valuesList.add(IPatenteApp.getInstance().reformatText(persona.getStatoIscrizioneAlbo()));
        }

        // These arrays are sized to the list lengths, so toArray fills and returns them rather
        // than allocating new ones.
        String[] keys = new String[keysList.size()];

        String[] values = new String[valuesList.size()];

        // A null listener means tapping a profile row triggers no call or email.
        itemDetailsRecyclerView.setAdapter(new ResultDetailsAdapter(getContext(), keysList.toArray(keys), valuesList.toArray(values), null));

        hoursDataContainer.setVisibility(View.GONE);
    }

    public void bindItem(PersonaGiuridica profile) {
        title = getString(R.string.title_business_profile);

        // Only the company name heads a legal-person profile.
        itemNameTextView.setText(IPatenteApp.getInstance().reformatText(profile.getDenomImpresa()));

        List<String> keysList = new ArrayList<>();
        List<String> valuesList = new ArrayList<>();

        // Same paired key and value building as for a natural person, but it starts with the VAT
        // number instead of the tax code.
        if (isValid(profile.getDescrPiva())) {
            keysList.add(getString(R.string.key_vat_number));
            valuesList.add(profile.getDescrPiva());
        }

        // Shows the activity field if present, otherwise falls back to the registered office,
        // never both.
        if (isValid(profile.getSettAttivita())) {
            keysList.add(getString(R.string.key_activity_field));
            valuesList.add(IPatenteApp.getInstance().reformatText(profile.getSettAttivita()));
        } else if (isValid(profile.getSedeLegale())) {
            keysList.add(getString(R.string.key_registered_office));
            valuesList.add(IPatenteApp.getInstance().reformatText(profile.getSedeLegale()));
        }

        if (isValid(profile.getDatiResidenza())) {
            keysList.add(getString(R.string.key_residence_data));
            valuesList.add(IPatenteApp.getInstance().reformatText(profile.getDatiResidenza()));
        }

        if (isValid(profile.getDataENumAuthRen())) {
            keysList.add(getString(R.string.key_registration_date_and_number));
            valuesList.add(profile.getDataENumAuthRen());
        }

        if (isValid(profile.getStatoAuth())) {
            keysList.add(getString(R.string.key_permission_status));
            valuesList.add(IPatenteApp.getInstance().reformatText(profile.getStatoAuth()));
        }

        if (isValid(profile.getTipoAuth())) {
            keysList.add(getString(R.string.key_permission_type));
            valuesList.add(profile.getTipoAuth());
        }

        if (isValid(profile.getStatoIscrizioneAlbo())) {
            keysList.add(getString(R.string.key_board_subscription_status));
            valuesList.add(IPatenteApp.getInstance().reformatText(profile.getStatoIscrizioneAlbo()));
        }

        String[] keys = new String[keysList.size()];

        String[] values = new String[valuesList.size()];

        // No listener is passed, so rows are display only.
        itemDetailsRecyclerView.setAdapter(new ResultDetailsAdapter(getContext(), keysList.toArray(keys), valuesList.toArray(values), null));

        hoursDataContainer.setVisibility(View.GONE);
    }

    /**
     * Check whether a string is valid
     * */
    private boolean isValid(String string) {
        // True only for a non-null string of length at least one. A string of only spaces counts
        // as valid, because StringUtils.isEmpty does not trim.
        return string != null && !StringUtils.isEmpty(string);
    }

    private void call(String numberToCall) {
        // Forwards to mListener rather than dialing from the fragment itself.
        mListener.call(numberToCall);
    }

    private void sendEmail(String email) {
        // Forwards to mListener, reached only from an office row whose value equals the office
        // email.
        mListener.sendEmail(email);
    }
}
