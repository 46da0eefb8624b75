/*
 * Feeds the home screen pager one panel per text, each half the pager width so that two panels
 * show at once. Panel, image and text sizes are computed from the screen width every time a panel
 * is inflated. texts and images are parallel arrays read at the same position. A touch that
 * HomePanelTouchListener reports as a click passes the panel position to the listener.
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
import it.renvilio.portaleautomobilista.R;

public class HomePanelsPagerAdapter extends PagerAdapter {

    private Context context;
    private String[] texts;
    private int[] images;
    private CustomEventListener panelClickedListener;

    public HomePanelsPagerAdapter(Context context, String[] texts, int[] images, CustomEventListener panelClickedListener) {
        this.context = context;
        this.texts = texts;
        this.images = images;
        this.panelClickedListener = panelClickedListener;
    }

    @Override
    public int getCount() {
        // The count comes from texts alone, with null giving zero; images is indexed by the same
        // position, so it needs at least as many entries.
        return texts != null ? texts.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes half the pager width, so two panels are visible side by side.
        return 1f / 2f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Setup della view
        View panelView = LayoutInflater.from(context).inflate(R.layout.home_panels_pager_item, container, false);
        View searchPanel = panelView.findViewById(R.id.searchPanel);
        ImageView searchPanelImageView = (ImageView)panelView.findViewById(R.id.searchPanelImageView);
        TextView searchPanelTextView = (TextView)panelView.findViewById(R.id.searchPanelTextView);

        // Setup delle dimensioni
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        int horizontalMargin = (int)(0.043 * displayWidth);
        int sectionWidth = (displayWidth - horizontalMargin - (int)(0.053 * displayWidth)*2)/2;
        int imageSize = (int)(0.38 * sectionWidth);
        // The resource integer is a percentage of sectionWidth, using integer division; 10 percent
        // of 460 gives 46 pixels.
        int horizontalTextMargin = (context.getResources().getInteger(R.integer.home_search_panel_textview_horizontal_margin_percent) * sectionWidth)/100;

        FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams)searchPanel.getLayoutParams();
        panelParams.leftMargin = horizontalMargin/2;
        panelParams.rightMargin = horizontalMargin/2;
        // The panel height equals sectionWidth, and each side margin is half of horizontalMargin
        // (23 pixels in the 1080 example).
        panelParams.height = sectionWidth;

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)searchPanelImageView.getLayoutParams();
        imageParams.width = imageSize;
        imageParams.height = imageSize;

        RelativeLayout.LayoutParams textViewParams = (RelativeLayout.LayoutParams)searchPanelTextView.getLayoutParams();
        textViewParams.topMargin = (int)(0.1 * sectionWidth);
        textViewParams.leftMargin = horizontalTextMargin;
        textViewParams.rightMargin = horizontalTextMargin;

        // Setup degli elementi interni
        searchPanelImageView.setImageResource(images[position]);
        searchPanelTextView.setText(texts[position].toUpperCase());

        // Gestione del click
        panelView.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                // The listener receives the panel position, not its text.
                panelClickedListener.onEvent(position);
            }
        });

        container.addView(panelView);
        return panelView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

}
