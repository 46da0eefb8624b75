/*
 * Builds the home screen, whose panels depend on whether an account is active, and for an active
 * account loads license points, the vehicle list and two file lists. Requests go through mFacade
 * and mFactory, and answers come back through the handleResponse and handleResponseError
 * overloads. Each load first puts its panel into a loading state by calling update…View(true); the
 * matching response or error then posts, through mHandler, the call with false that shows the
 * result. Files load in a chain: license files first, then vehicle files, which are requested only
 * after a successful license-files response. A slide-up search/checking panel is moved by changing
 * its top margin, through dragging, tapping, swipes or SearchCheckingContainerAnimation.
 */
package it.renvilio.portaleautomobilista;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.model.output.ListaPratichePatenteBOList;
import it.renvilio.portaleautomobilista.model.output.ListaPraticheVeicoloBOList;
import it.renvilio.portaleautomobilista.model.output.ListaVeicoliBO;
import it.renvilio.portaleautomobilista.util.BeanAdapter;
import it.renvilio.portaleautomobilista.views.CustomScrollView;
import it.renvilio.portaleautomobilista.views.HomeCheckingContainer;
import it.renvilio.portaleautomobilista.views.HomeLoggedContainer;
import it.renvilio.portaleautomobilista.views.HomeLoggedCustomView;
import it.renvilio.portaleautomobilista.views.HomeNoLoggedContainer;
import it.renvilio.portaleautomobilista.views.HomeSearchContainer;
import it.alritor.poste.ipatente.action.consultazionestatopraticapatente.ConsultazioneStatoPraticaPatenteResponseBean;
import it.alritor.poste.ipatente.action.consultazionestatopraticaveicolo.ConsultazioneStatoPraticaVeicoloResponseBean;
import it.alritor.poste.ipatente.action.getlistveicoloproprietario.GetListVeicoliProprietarioResponseBean;
import it.alritor.poste.wsclient.core.WSClientException;

public class FragmentHome extends FragmentParent {

    private HomeLoggedContainer homeLoggedContainer;

    private HomeSearchContainer searchContainer;

    /**
     * Read in onCreateView. Null selects the not-logged-in layout, and each successful response
     * handler stores its downloaded list in this account.
     */
    private Account activeAccount;

    /**
     * Set true only by getLicensesData, so that licensePointsLoaded and loadLicensePointsError
     * also run the parent's handling. The home screen's own reload sets it false, so only the
     * panel is updated.
     */
    private boolean showLicenseScreen;

    private CustomScrollView baseView;

    private LinearLayout searchCheckingContainer;

    /**
     * Created in onCreate and used to post view updates from the response callbacks. onDestroy
     * clears it and sets it to null.
     */
    private Handler mHandler;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragmentHome.
     */
    public static FragmentHome newInstance() {
        return new FragmentHome();
    }

    public FragmentHome() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButtonResource = -1;
        titleSize = getResources().getInteger(R.integer.action_bar_title_home_size);
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseView = (CustomScrollView) inflater.inflate(R.layout.fragment_home, container, false);
        title = getString(R.string.app_name);
        refreshMainView();

        // The view's own scrolling is turned off, and the listener's swipe gesture detector is
        // attached in its place.
        baseView.setScrollingEnabled(false);
        baseView.setGestureDetector(mListener.getSwipeListener().getGestureDetector());

        homeLoggedContainer = (HomeLoggedContainer) baseView.findViewById(R.id.homeLoggedContainer);
        HomeNoLoggedContainer homeNoLoggedContainer = (HomeNoLoggedContainer) baseView.findViewById(R.id.homeNoLoggedContainer);
        searchCheckingContainer = (LinearLayout) baseView.findViewById(R.id.searchCheckingContainer);
        ImageView searchCheckingContainerImageView = (ImageView) baseView.findViewById(R.id.searchCheckingContainerImageView);
        searchContainer = (HomeSearchContainer) baseView.findViewById(R.id.searchContainer);
        HomeCheckingContainer checkingContainer = (HomeCheckingContainer) baseView.findViewById(R.id.checkingContainer);

        homeLoggedContainer.setListener(mListener);
        homeNoLoggedContainer.setListener(mListener);
        searchContainer.setListener(mListener);
        checkingContainer.setListener(mListener);

        // Dragging the handle image moves the panel by its top margin, and a tap on it toggles the
        // panel.
        searchCheckingContainerImageView.setOnTouchListener(new View.OnTouchListener() {
            private static final int CLICK_THRESHOLD = 5;
            private int lastY;
            private int startTouchX;
            private int startTouchY;

            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used because the handle moves with the panel, so
                // view-relative values would shift during a drag.
                int Y = (int) event.getRawY();
                int X = (int) event.getRawX();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchCheckingContainer.getLayoutParams();
                // The distance the panel's bottom reaches past the scroll view's bottom. When
                // positive, part of the panel is hidden below the screen edge.
                int viewPortHeight = searchCheckingContainer.getBottom() - baseView.getBottom();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        startTouchY = Y;
                        startTouchX = X;
                        lastY = Y;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Counts as a tap only if the finger moved less than 5 px on both axes,
                        // e.g. down at (100,400) and up at (103,398).
                        if(Math.abs(Y - startTouchY) < CLICK_THRESHOLD && Math.abs(X - startTouchX) < CLICK_THRESHOLD) {
                            // && binds tighter than ||, so the panel opens when it is at rest
                            // (margin 0), or when it is raised by more than the hidden height. For
                            // example, margin -50 with viewPortHeight 200 gives false, and the
                            // panel animates back to 0.
                            boolean showing = viewPortHeight > 0 && viewPortHeight < -layoutParams.topMargin ||
                                    layoutParams.topMargin == 0;
                            startSearchCheckingContainerAnimation(showing);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only the step since the previous MOVE is added, because lastY is updated
                        // on every event.
                        int deltaY = Y - lastY;
                        lastY = Y;
                        int currentMarginY = layoutParams.topMargin + deltaY;
                        // A margin above 0 is rejected, so the panel never drops below its resting
                        // place. For example, margin -30 plus a drag down of 40 gives 10, and
                        // nothing changes.
                        if(viewPortHeight >= 0 && currentMarginY <= 0) {
                            layoutParams.topMargin = currentMarginY;
                            searchCheckingContainer.setLayoutParams(layoutParams);
                        }
                        break;
                }
                // Every event is consumed. Returning true on ACTION_DOWN is what keeps the later
                // MOVE and UP events coming to this listener.
                return true;
            }
        });

        // Two buttons share the row, with equal outer margins and a divider between them. For a
        // width of 1080: leftMargin 57, divider 46, buttonWidth (1080-46-114)/2 = 460.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int leftMargin = (int) (screenWidth * 0.053);
        int divider = (int) (screenWidth * 0.043);
        int buttonWidth = (screenWidth - divider - (leftMargin*2)) / 2;

        homeLoggedContainer.setDimens(screenWidth, leftMargin, divider, buttonWidth);
        homeNoLoggedContainer.setDimens(screenWidth, leftMargin, divider, buttonWidth);
        searchContainer.setDimens(screenWidth, leftMargin, divider, buttonWidth);
        checkingContainer.setDimens(screenWidth, leftMargin, divider, buttonWidth);

        // The search and checking layouts are built whether or not an account is logged in.
        searchContainer.createLayout();
        checkingContainer.createLayout();

        activeAccount = IPatenteApp.getInstance().getAccountManager().getActive();
        if(activeAccount == null) {
            homeLoggedContainer.setVisibility(View.GONE);
            homeNoLoggedContainer.setVisibility(View.VISIBLE);
            homeNoLoggedContainer.createLayout();
        }
        else {
            homeNoLoggedContainer.setVisibility(View.GONE);
            homeLoggedContainer.setVisibility(View.VISIBLE);
            homeLoggedContainer.createLayout();

            homeLoggedContainer.setOnErrorViewClickListener(new HomeLoggedCustomView.OnErrorViewClickListener() {
                @Override
                public void onLicensesErrorViewClick() {
                    getLicensePointsData();
                }

                @Override
                public void onVehiclesErrorViewClick() {
                    getVehiclesList();
                }

                @Override
                public void onFilesErrorViewClick() {
                    getFilesLists();
                }
            });

            // An unverified account shows all four panels as loading while a login is made.
            // showLoginResult below continues from its outcome.
            if(!activeAccount.isVerified()) {
                homeLoggedContainer.updateLicensePointsView(true);
                homeLoggedContainer.updateVehiclesView(true);
                homeLoggedContainer.updateDeadlinesView(true);
                homeLoggedContainer.updateFilesView(true);

                performLogin(activeAccount.getUsername(), activeAccount.getPassword());
            }
            else {
                showUserData();
            }
        }

        return baseView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler != null) {
            // A null token removes every pending runnable, so no posted view update runs after the
            // fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void handleBackClick() {
        mListener.doDefaultOnBackPressed();
    }

    @Override
    public void handleSwipeDown() {
        // Swipes are ignored while the right menu is open.
        if(mListener.isRightMenuVisible())
            return;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchCheckingContainer.getLayoutParams();
        // If the panel is raised (negative margin), a swipe down lowers it. Otherwise the swipe
        // reloads all user data.
        if(layoutParams.topMargin < 0)
            startSearchCheckingContainerAnimation(false);
        else
            refreshUserData();
    }

    @Override
    public void handleSwipeUp() {
        if(mListener.isRightMenuVisible())
            return;

        startSearchCheckingContainerAnimation(true);
    }

    @Override
    public void onHideRightMenu() {
        searchContainer.onHideRightMenu();
        if(activeAccount != null)
            homeLoggedContainer.onHideRightMenu();
    }

    @Override
    public void onShowRightMenu() {
        searchContainer.onShowRightMenu();
        if(activeAccount != null)
            homeLoggedContainer.onShowRightMenu();
    }

    private void startSearchCheckingContainerAnimation(boolean showing) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchCheckingContainer.getLayoutParams();
        int viewPortHeight = searchCheckingContainer.getBottom() - baseView.getBottom();
        // When opening, the panel moves by the full hidden height. When closing, it moves by its
        // current raise, e.g. margin -300 moves 300 back to 0.
        int movingPixels = showing ? viewPortHeight : -layoutParams.topMargin;
        SearchCheckingContainerAnimation anim =
                new SearchCheckingContainerAnimation(searchCheckingContainer, showing, movingPixels);
        searchCheckingContainer.startAnimation(anim);
    }

    @Override
    protected void showLoginResult(boolean result) {
        // The verified flag is saved through updateAccount so later visits skip the login. The
        // user data is shown only while mListener is set.
        if(result) {
            if(activeAccount != null) {
                activeAccount.setVerified(true);
                IPatenteApp.getInstance().getAccountManager().updateAccount(activeAccount);
            }
            if(mListener != null)
                showUserData();
        }
        else
            loginFailed();
    }

    @Override
    protected void loginFailed() {
        if(mListener == null)
            return;

        showToastMessage(R.string.invalid_account, Toast.LENGTH_LONG);
        // The rejected account is deleted. If no accounts remain the login screen opens, otherwise
        // the account screen opens.
        IPatenteApp.getInstance().getAccountManager().removeAccount(activeAccount.getUsername());
        if(IPatenteApp.getInstance().getAccountManager().getAccountMap().values().size() == 0)
            mListener.showFragment(FragmentLogin.newInstance(true, ""));
        else
            mListener.showFragmentAccount(null);
    }

    @Override
    protected void loginRequestError() {
        super.loginRequestError();
        // Clears the loading state of all four panels after a login request error.
        updateUserDataViews();
    }

    /**
     * Cached lists are shown directly and null ones are fetched. The files panel needs both file
     * lists, so either one being null reloads both.
     */
    private void showUserData() {
        if(activeAccount.getLicensesList() == null)
            getLicensePointsData();
        else
            homeLoggedContainer.updateLicensePointsView(false);

        if(activeAccount.getVehiclesList() == null)
            getVehiclesList();
        else {
            homeLoggedContainer.updateVehiclesView(false);
            homeLoggedContainer.updateDeadlinesView(false);
        }

        if(activeAccount.getVehicleFilesList() == null || activeAccount.getLicenseFilesList() == null)
            getFilesLists();
        else
            homeLoggedContainer.updateFilesView(false);
    }

    private void refreshUserData() {
        // Skipped when the request facade or factory is not available, or no account is active.
        if(mFacade == null || mFactory == null || activeAccount == null)
            return;

        getLicensePointsData();
        getVehiclesList();
        getFilesLists();
    }

    private void updateUserDataViews() {
        homeLoggedContainer.updateLicensePointsView(false);
        homeLoggedContainer.updateVehiclesView(false);
        homeLoggedContainer.updateDeadlinesView(false);
        homeLoggedContainer.updateFilesView(false);
    }

    private void getLicensePointsData() {
        // A refresh started here only updates the panel; it does not open the license screen.
        showLicenseScreen = false;
        homeLoggedContainer.updateLicensePointsView(true);
        getLicensePoints();
    }

    @Override
    public void getLicensesData() {
        showLicenseScreen = true;
        super.getLicensesData();
    }

    private void getVehiclesList() {
        homeLoggedContainer.updateVehiclesView(true);
        homeLoggedContainer.updateDeadlinesView(true);
        // If the request throws, the vehicle and deadline panels leave the loading state at once,
        // since no response will come.
        try {
            mFacade.executeRequest(mFactory.createGetListVeicoliProprietario(activeAccount.getUsername(),
                    activeAccount.getPassword(), 0, 0), this.getContext());
        } catch (WSClientException e) {
            e.printStackTrace();
            homeLoggedContainer.updateVehiclesView(false);
            homeLoggedContainer.updateDeadlinesView(false);
        }
    }

    private void getFilesLists() {
        homeLoggedContainer.updateFilesView(true);
        // Loads only the license files here. handleResponse for them then requests the vehicle
        // files.
        getLicenseFilesList();
    }

    private void getLicenseFilesList() {
        try {
            mFacade.executeRequest(mFactory.createConsultazioneStatoPraticaPatente(activeAccount.getUsername(),
                    activeAccount.getPassword()), this.getContext());
        } catch (WSClientException e) {
            e.printStackTrace();
            homeLoggedContainer.updateFilesView(false);
        }
    }

    private void getVehicleFilesList() {
        try {
            mFacade.executeRequest(mFactory.createConsultazioneStatoPraticaVeicolo(activeAccount.getUsername(),
                    activeAccount.getPassword()), this.getContext());
        } catch (WSClientException e) {
            e.printStackTrace();
            homeLoggedContainer.updateFilesView(false);
        }
    }

    @Override
    protected void licensePointsLoaded() {
        if(mListener == null)
            return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                homeLoggedContainer.updateLicensePointsView(false);
            }
        });

        if(showLicenseScreen)
            super.licensePointsLoaded();
    }

    @Override
    protected void loadLicensePointsError() {
        if(mListener == null)
            return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                homeLoggedContainer.updateLicensePointsView(false);
            }
        });

        if(showLicenseScreen)
            super.loadLicensePointsError();
    }

    /**
     * The list is stored in the account before the mListener check, so the data is cached even
     * when the fragment is detached.
     */
    public void handleResponse(final GetListVeicoliProprietarioResponseBean response) {
        ListaVeicoliBO list = BeanAdapter.adaptVeicoliProprietario(response);
        activeAccount.setVehiclesList(list.getVeicoli());

        if(mListener == null)
            return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                homeLoggedContainer.updateVehiclesView(false);
                homeLoggedContainer.updateDeadlinesView(false);
            }
        });
    }

    public void handleResponseError(GetListVeicoliProprietarioResponseBean response) {
        if(mListener == null)
            return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                homeLoggedContainer.updateVehiclesView(false);
                homeLoggedContainer.updateDeadlinesView(false);
            }
        });
    }

    public void handleResponse(ConsultazioneStatoPraticaPatenteResponseBean response) {
        ListaPratichePatenteBOList list = BeanAdapter.adaptPratichePatente(response);
        activeAccount.setLicenseFilesList(list.getPratichePatente());
        if(mListener == null)
            return;

        // No view update is made here. The files panel stays loading until the vehicle-files
        // response or an error arrives.
        getVehicleFilesList();
    }

    public void handleResponseError(ConsultazioneStatoPraticaPatenteResponseBean response) {
        if(mListener == null)
            return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                homeLoggedContainer.updateFilesView(false);
            }
        });
    }

    public void handleResponse(ConsultazioneStatoPraticaVeicoloResponseBean response) {
        ListaPraticheVeicoloBOList list = BeanAdapter.adaptPraticheVeicolo(response);
        activeAccount.setVehicleFilesList(list.getPraticheVeicolo());

        if(mListener == null)
            return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                homeLoggedContainer.updateFilesView(false);
            }
        });
    }

    public void handleResponseError(ConsultazioneStatoPraticaVeicoloResponseBean response) {
        if(mListener == null)
            return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                homeLoggedContainer.updateFilesView(false);
            }
        });
    }

    private class SearchCheckingContainerAnimation extends Animation {
        private View animatingView;

        private boolean showing;

        private int movingPixels;
        private int startMarginTop;

        /**
         * startMarginTop records the margin at construction, and applyTransformation moves from
         * that value.
         */
        SearchCheckingContainerAnimation(View animatingView, boolean showing, int movingPixels) {
            super();
            setDuration(DURATION);
            this.animatingView = animatingView;
            this.showing = showing;
            this.movingPixels = movingPixels;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.animatingView.getLayoutParams();
            startMarginTop = layoutParams.topMargin;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animatingView.getLayoutParams();
            if(interpolatedTime < 1f) {
                int top;
                if(showing)
                    top = (int) (-movingPixels * interpolatedTime + startMarginTop);
                else
                    top =  (int) ((1f - interpolatedTime) * -movingPixels);

                layoutParams.setMargins(0, top, 0, 0);
            } else {
                if (showing)
                    layoutParams.setMargins(0, startMarginTop - movingPixels, 0, 0);
                else
                    layoutParams.setMargins(0, 0, 0, 0);
            }
            // Reassigning the params makes the panel lay out again at the new margin on each
            // frame.
            animatingView.setLayoutParams(layoutParams);
        }

        /**
         * Length of the panel animation, in milliseconds.
         */
        private static final long DURATION = 250L;
    }

}
