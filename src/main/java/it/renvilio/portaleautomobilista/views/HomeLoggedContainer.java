/*
 * Composes the logged-in home screen from the license/vehicles panel, the files panel and the
 * deadlines view. It forwards the fragment listener, dimensions and loading-state updates to those
 * children. setDimens must precede createLayout, because createLayout reads panelDimen and the
 * margins both here and in each child. setListener must precede any tap, because the tap handlers
 * call mListener without a null check. createLayout first sets the children's margins and sizes,
 * then calls each child's own createLayout.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import it.renvilio.portaleautomobilista.FragmentCallbackInterface;
import it.renvilio.portaleautomobilista.HomePanelTouchListener;
import it.renvilio.portaleautomobilista.R;

public class HomeLoggedContainer extends HomeLoggedCustomView {

    private View userDataContainer;

    private HomeLicenseVehiclesPanel licenseVehiclesContainer;

    private HomeFilesPanel filesContainer;

    private HomeDeadlinesView deadlinesView;

    private ProgressBar deadlinesProgressBar;

    public HomeLoggedContainer(Context context) {
        super(context);
    }

    public HomeLoggedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLoggedContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each child keeps its own listener reference, so the listener is pushed to all three as well
     * as stored by the superclass.
     */
    public void setListener(FragmentCallbackInterface listener) {
        super.setListener(listener);
        licenseVehiclesContainer.setListener(listener);
        filesContainer.setListener(listener);
        deadlinesView.setListener(listener);
    }

    /**
     * Only the license/vehicles and files panels receive the error listener; the deadlines view is
     * not given one here.
     */
    public void setOnErrorViewClickListener(OnErrorViewClickListener onErrorViewClickListener) {
        licenseVehiclesContainer.setOnErrorViewClickListener(onErrorViewClickListener);
        filesContainer.setOnErrorViewClickListener(onErrorViewClickListener);
    }

    @Override
    public void setDimens(int screenWidth, int panelExternalMargin, int panelInternalMargin,
                          int panelDimen) {
        super.setDimens(screenWidth, panelExternalMargin, panelInternalMargin, panelDimen);
        // Children compute their own internal sizes from their own panelDimen, so they receive the
        // same values as this container.
        licenseVehiclesContainer.setDimens(screenWidth, panelExternalMargin, panelInternalMargin, panelDimen);
        filesContainer.setDimens(screenWidth, panelExternalMargin, panelInternalMargin, panelDimen);
        deadlinesView.setDimens(screenWidth, panelExternalMargin, panelInternalMargin, panelDimen);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        inflate(context, R.layout.home_logged_container, this);

        userDataContainer = findViewById(R.id.userDataContainer);
        licenseVehiclesContainer = (HomeLicenseVehiclesPanel)findViewById(R.id.licenseVehiclesContainer);
        filesContainer = (HomeFilesPanel)findViewById(R.id.filesContainer);
        deadlinesView = (HomeDeadlinesView)findViewById(R.id.deadlinesView);
        deadlinesProgressBar = (ProgressBar)findViewById(R.id.deadlinesProgressBar);
    }

    @Override
    public void createLayout() {
        super.createLayout();

        LinearLayout.LayoutParams userDataContainerLayoutParams
                = (LinearLayout.LayoutParams)userDataContainer.getLayoutParams();
        // Only the height is set here, fixing the user data row to one panel size.
        userDataContainerLayoutParams.height = panelDimen;

        LinearLayout.LayoutParams licenseVehiclesContainerLayoutParams
                = (LinearLayout.LayoutParams)licenseVehiclesContainer.getLayoutParams();
        // The license panel gets the external margin on the left and the internal margin on the
        // right, while the files panel gets only the external margin on its right. The internal
        // gap therefore appears exactly once, between the two panels.
        licenseVehiclesContainerLayoutParams.leftMargin = panelExternalMargin;
        licenseVehiclesContainerLayoutParams.rightMargin = panelInternalMargin;

        LinearLayout.LayoutParams filesContainerLayoutParams
                = (LinearLayout.LayoutParams)filesContainer.getLayoutParams();
        filesContainerLayoutParams.rightMargin = panelExternalMargin;

        // Listeners
        licenseVehiclesContainer.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                // hasLicenses reads the account captured by super.createLayout above, so a tap
                // with no licenses is ignored instead of opening an empty license screen.
                if (hasLicenses()) {
                    mListener.showFragmentLicense();
                }
            }
        });
        filesContainer.setOnTouchListener(new HomePanelTouchListener() {
            @Override
            public void onClick() {
                // Taps are ignored while the right menu is showing; otherwise the files screen
                // opens with argument 0.
                if (!mListener.isRightMenuVisible()) {
                    mListener.showFragmentFiles(0);
                }
            }
        });

        // The children lay themselves out only after this container has set their margins, and
        // their own createLayout also captures the active account for the later update calls.
        licenseVehiclesContainer.createLayout();
        filesContainer.createLayout();
        deadlinesView.createLayout();
    }

    /**
     * Only the deadlines view reacts to the right menu opening or closing.
     */
    public void onShowRightMenu() {
        deadlinesView.onShowRightMenu();
    }

    public void onHideRightMenu() {
        deadlinesView.onHideRightMenu();
    }

    public void updateLicensePointsView(final boolean isLoading) {
        licenseVehiclesContainer.updateLicensePointsView(isLoading);
    }

    public void updateVehiclesView(final boolean isLoading) {
        licenseVehiclesContainer.updateVehiclesView(isLoading);
    }

    public void updateDeadlinesView(final boolean isLoading) {
        // Unlike the panel updates, there is no error state here: loading hides the deadlines view
        // entirely, and finishing always shows it again.
        if (isLoading) {
            deadlinesProgressBar.setVisibility(View.VISIBLE);
            deadlinesView.setVisibility(View.GONE);
        } else {
            deadlinesProgressBar.setVisibility(View.GONE);
            deadlinesView.setVisibility(View.VISIBLE);
            // The content is refreshed after the view is made visible, so it is drawn with current
            // data.
            deadlinesView.updateDeadlinesView();
        }
    }

    public void updateFilesView(final boolean isLoading) {
        filesContainer.updateFilesView(isLoading);
    }
}
