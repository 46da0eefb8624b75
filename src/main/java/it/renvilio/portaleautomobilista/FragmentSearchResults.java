/*
 * Shows a list of search results passed in through the fragment arguments. A header gives the
 * result count and the location text, and a footer link appears only when the search title matches
 * the offices string. newInstance packs the title, results and location into a Bundle via
 * createBundle, and onCreate reads them back into fields. onCreateView builds the header, the
 * footer and a RecyclerView whose adapter reports a tapped item, which then opens its detail
 * fragment on the back stack. The footer passes the same three values to a map fragment, and back
 * returns to the search screen for the same title.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.adapters.SearchResultsAdapter;
import it.renvilio.portaleautomobilista.views.CustomRecyclerView;

import java.util.ArrayList;

/**
 * Fragment per la visualizzazione dei risultati della ricerca
 */
public class FragmentSearchResults extends FragmentParent {

    /**
     * Bundle keys for the results and the location. The title uses the literal key "search_type"
     * in both createBundle and onCreate, so those two places must change together.
     */
    protected static final String KEY_SEARCH_RESULTS = "search_results";
    protected static final String KEY_SEARCH_LOCATION_TEXT = "search_location_text";

    protected ArrayList<? extends Parcelable> resultsList;
    protected String locationText;

    public FragmentSearchResults() {
        // Required empty public constructor
    }

    public static FragmentSearchResults newInstance(String title, ArrayList<? extends Parcelable> resultsList, String locationText) {
        FragmentSearchResults fragment = new FragmentSearchResults();
        Bundle args = createBundle(title, resultsList, locationText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static and protected, so newInstance and any subclass factory fill exactly the three keys
     * that onCreate reads back.
     */
    protected static Bundle createBundle(String title, ArrayList<? extends Parcelable> resultsList, String locationText) {
        Bundle args = new Bundle();
        args.putString("search_type", title);
        args.putParcelableArrayList(KEY_SEARCH_RESULTS, resultsList);
        args.putString(KEY_SEARCH_LOCATION_TEXT, locationText);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateView depends on these arguments. Without them resultsList stays null when
        // createTopLayout reads its size.
        if (getArguments() != null) {
            title = getArguments().getString("search_type");
            resultsList = getArguments().getParcelableArrayList(KEY_SEARCH_RESULTS);
            // Bundle.getString with a default also returns the default when null was stored, so a
            // null location becomes "" here.
            locationText = getArguments().getString(KEY_SEARCH_LOCATION_TEXT, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);

        refreshMainView();
        createTopLayout(view);
        createBottomLayout(view);

        CustomRecyclerView resultsRecyclerView = (CustomRecyclerView) view.findViewById(R.id.resultsRecyclerView);
        resultsRecyclerView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        // The adapter passes the tapped entry back through this listener. The cast relies on it
        // handing over one of the Parcelable items from resultsList.
        CustomEventListener listener = new CustomEventListener() {
            @Override
            public void onEvent(Object value) {
                goToResultDetails((Parcelable) value);
            }
        };

        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultsRecyclerView.setAdapter(new SearchResultsAdapter(getContext(), listener, resultsList));

        return view;
    }

    protected void createTopLayout(View view) {
        TextView resultsCountTextView = (TextView) view.findViewById(R.id.resultsCountTextView);
        TextView resultsCityTextView = (TextView) view.findViewById(R.id.resultsCityTextView);

        // Three results, for example, display as "3 " followed by the localized results word.
        resultsCountTextView.setText(resultsList.size() + " " + getString(R.string.results));
        resultsCityTextView.setText(locationText);
    }

    protected void createBottomLayout(View view) {
        View seeOfficesListView = view.findViewById(R.id.seeOfficesListView);

        // Compared case-insensitively with the localized offices string, so the map link appears
        // only for that search type.
        if (title.equalsIgnoreCase(getResources().getString(R.string.offices))) {
            seeOfficesListView.setVisibility(View.VISIBLE);
            seeOfficesListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomLayoutClicked();
                }
            });
        } else {
            seeOfficesListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleBackClick() {
        // Goes to the search screen for the same title instead of the parent's default back
        // handling.
        mListener.showFragmentSearch(title);
    }

    protected void goToResultDetails(Parcelable item) {
        mListener.showFragmentAddingBackStack(FragmentResultDetails.newInstance(item));
    }

    protected void bottomLayoutClicked() {
        // The map view gets the same title, list and location that built this list.
        FragmentMapSearchResults fragment = FragmentMapSearchResults.newInstance(title, resultsList, locationText);
        mListener.showFragment(fragment);
    }
}
