/*
 * Shows the static contacts layout under its title. The layout's root must be a CustomScrollView,
 * because the root is cast to it and given the host's swipe gesture detector so swipes work over
 * the scrolling content.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.renvilio.portaleautomobilista.views.CustomScrollView;

public class FragmentContacts extends FragmentParent {

    public static FragmentContacts newInstance() {
        return new FragmentContacts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomScrollView view = (CustomScrollView) inflater.inflate(R.layout.fragment_contacts, container, false);

        title = getString(R.string.title_contacts);
        refreshMainView();

        view.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        return view;
    }
}
