/*
 * Shows the info screen: it sets the title, displays a fixed version label and attaches the
 * listener's swipe gesture detector to the text's scroll view. Tapping the privacy policy text
 * opens the link stored in resources with an ACTION_VIEW intent.
 */
package it.renvilio.portaleautomobilista;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.views.CustomScrollView;

public class FragmentInfo extends FragmentParent {

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragmentInfo.
     */
    public static FragmentInfo newInstance() {
        return new FragmentInfo();
    }

    public FragmentInfo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        title = getString(R.string.title_info);
        refreshMainView();

        TextView appVersionTextView = (TextView) view.findViewById(R.id.appVersionTextView);
        CustomScrollView infoScrollView = (CustomScrollView) view.findViewById(R.id.infoTextScrollView);

        appVersionTextView.setText("v. 4.2.1");

        infoScrollView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        TextView privacyPolicy = (TextView) view.findViewById(R.id.privacy_policy);

        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap anywhere on the text opens the privacy_policy_link string resource with
        // ACTION_VIEW, which hands the URL to an app that can show it.
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(getString(R.string.privacy_policy_link));
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        return view;
    }

}
