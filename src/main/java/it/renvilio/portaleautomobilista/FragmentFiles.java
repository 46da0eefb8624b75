/*
 * Shows the files screen: a pager with the active account's license and vehicle files plus a
 * payments page, and an optional tab bar kept in step with the pager. onCreate builds the file
 * list, and onCreateView wires the pager adapter to listeners that open file details, switch the
 * payment filter, toggle the payments search layout and open payments. Payment tariffs are fetched
 * with WebClient, parsed off the main thread by ParserAsyncTask and cached in IPatenteApp by
 * origin, so later selections of a cached origin reuse it without a request.
 */
package it.renvilio.portaleautomobilista;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import it.renvilio.portaleautomobilista.account.Account;
import it.renvilio.portaleautomobilista.adapters.FilesPagerAdapter;
import it.renvilio.portaleautomobilista.model.input.Payment;
import it.renvilio.portaleautomobilista.model.output.PraticaBO;
import it.renvilio.portaleautomobilista.util.Parser;
import it.renvilio.portaleautomobilista.util.WebClient;
import it.renvilio.portaleautomobilista.views.CustomTabBar;
import it.renvilio.portaleautomobilista.views.CustomViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements the WebClient callback so getPayments can pass itself to executeMethod; the results
 * come back through requestDidFinish or requestDidFail.
 */
public class FragmentFiles extends FragmentParent implements WebClient.WEBClientCallback
{
    // URL & Methods
    private final static String PAYMENTS_URL = "https://www.ilportaledellautomobilista.it/appmobile/tariffario.jsp";
    /**
     * Sent as the WebClient method name and read back through getMethodName in requestDidFinish,
     * where onPostExecute compares it with the Trento name to pick the cache; any other name is
     * stored as national data.
     */
    private final static String PAYMENTS_METHOD_TRENTO = "get_tariffario_trento";
    private final static String PAYMENTS_METHOD_NATIONAL = "get_tariffario_nazionale";

    // Payments Origin
    private static final String PAYMENTS_TRENTO = "trento";
    /**
     * Sent as the "tariffario" parameter; getPayments also uses it to choose the method name.
     */
    private static final String PAYMENTS_NATIONAL = "nazionale";

    // Layout
    private CustomTabBar filesTabBar;
    private CustomViewPager filesViewPager;

    // Data
    private String[] tabs;
    private List<PraticaBO> filesList;
    /**
     * Page index kept on the fragment instance rather than the view, so a rebuilt view in
     * onCreateView can restore it; it can also be set from outside through setSelectedTab.
     */
    private int selectedTab;
    /**
     * Updated by the keyboard callbacks and read by handleBackClick.
     */
    private boolean showingKeyboard;

    public static FragmentFiles newInstance()
    {
        return new FragmentFiles();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        tabs = this.getResources().getStringArray(R.array.files_details_tabs);

        // Built once per fragment creation, not per view, so the list reflects the account that
        // was active at that moment; it stays empty when no account is active.
        populateFilesList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_files, container, false);

        this.title = getString(R.string.title_files);
        refreshMainView();

        // Without an active account no tab bar is created and filesTabBar stays null; every later
        // use is guarded, and refreshContent is never reached because it reads the tab bar.
        if(IPatenteApp.getInstance().getAccountManager().getActive() != null)
        {
            CustomEventListener tabChangeListener = new CustomEventListener()
            {
                @Override
                public void onEvent(Object object)
                {
                    // refreshContent moves the pager to the tab bar's selection, which fires
                    // onPageSelected and echoes the position back to the tab bar; the field is
                    // recorded afterward.
                    refreshContent();

                    // Update Selected Tab
                    selectedTab = filesTabBar.getSelectedTab();
                }
            };

            this.filesTabBar = new CustomTabBar(this.getContext(), this.tabs, tabChangeListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(R.dimen.files_details_tab_bar_height));
            this.filesTabBar.setLayoutParams(params);
            layout.addView(this.filesTabBar, 1);
        }

        this.filesViewPager = (CustomViewPager) layout.findViewById(R.id.filesViewPager);

        // Add swipe support to the ViewPager, by attaching its GestureDetector
        this.filesViewPager.setGestureDetector(this.mListener.getSwipeListener().getGestureDetector());

        CustomEventListener filesListener = new CustomEventListener()
        {
            @Override
            public void onEvent(Object object)
            {
                goToFileDetails((PraticaBO) object);
            }
        };

        CustomEventListener paymentsFilterListener = new CustomEventListener()
        {
            @Override
            public void onEvent(Object object)
            {
                paymentsFilterSelected((Integer) object);
            }
        };

        CustomEventListener paymentsSearchLayoutListener = new CustomEventListener()
        {
            @Override
            public void onEvent(Object object)
            {
                // If right menu is visible don't allow to switch to "search layout"
                if(mListener.isRightMenuVisible())
                    return;

                refreshPaymentLayout((Boolean) object);
            }
        };

        CustomEventListener paymentsListener = new CustomEventListener()
        {
            @Override
            public void onEvent(Object object)
            {
                // If right menu is visible don't allow payment handling
                if(mListener.isRightMenuVisible())
                    return;

                goToPayment((Payment) object);
            }
        };

        // The adapter gets the same list instance built in onCreate; two of its listeners ignore
        // events while the right menu is visible.
        FilesPagerAdapter adapter = new FilesPagerAdapter(this.getContext(), this.filesList, filesListener, paymentsFilterListener, paymentsListener, paymentsSearchLayoutListener);
        this.filesViewPager.setAdapter(adapter);

        this.filesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // The pager still pages when there is no account, so the sync back to the tab bar
                // must skip the missing bar.
                if(filesTabBar != null)
                {
                    filesTabBar.setSelectedTab(position);

                    // Update Selected Tab
                    selectedTab = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        if(this.filesTabBar != null)
        {
            // First time: refresh Content with last selected tab
            this.filesTabBar.setSelectedTab(selectedTab);
            refreshContent();
        }

        return layout;
    }

    // OVERRIDE PARENT METHODS

    @Override
    public void handleBackClick()
    {
        // Back first closes the payments search layout, but only on the payments page (the last
        // one, the only one with no account) and only while the keyboard is hidden. With the
        // keyboard up, back hides it and is passed to the parent instead.
        if(this.filesViewPager.getCurrentItem() == this.filesViewPager.getAdapter().getCount() - 1 && !showingKeyboard && ((FilesPagerAdapter) this.filesViewPager.getAdapter()).showingPaymentsSearchLayout())
            refreshPaymentLayout(false);
        else
        {
            // Hide Keyboard if present
            hideSoftKeyboard();

            super.handleBackClick();
        }
    }

    @Override
    public void onHideKeyboard()
    {
        this.showingKeyboard = false;
    }

    @Override
    public void onShowKeyboard(int keyboardHeight)
    {
        this.showingKeyboard = true;
    }

    @Override
    public void onShowRightMenu()
    {
        // Disables swiping while the right menu is open, matching the listeners that ignore
        // payment events in that state.
        this.filesViewPager.setScrollingEnabled(false);
    }

    @Override
    public void onHideRightMenu()
    {
        this.filesViewPager.setScrollingEnabled(true);
    }

    // PRIVATE METHODS

    public void setSelectedTab(int selectedTab)
    {
        // Only stores the index; it takes effect at the next onCreateView, which applies it to the
        // tab bar and then to the pager.
        this.selectedTab = selectedTab;
    }

    private void refreshContent()
    {
        // Requires filesTabBar to be non-null; both callers run only when the tab bar exists.
        this.filesViewPager.setCurrentItem(this.filesTabBar.getSelectedTab());
    }

    private void refreshPaymentLayout(boolean add)
    {
        // True opens the search layout and hides the tab bar; false closes it and shows the tab
        // bar again. With no tab bar only the adapter changes.
        if(add)
            ((FilesPagerAdapter) this.filesViewPager.getAdapter()).createSearchLayout();
        else
            ((FilesPagerAdapter) this.filesViewPager.getAdapter()).closePaymentsSearchLayout();

        if(this.filesTabBar != null)
            this.filesTabBar.setVisibility(add ? View.GONE : View.VISIBLE);
    }

    private void paymentsFilterSelected(int index)
    {
        // Index 1 selects Trento and any other index selects national, so 0 and 2 both go
        // national. A cached list is shown at once; otherwise a download starts and the list
        // arrives later through ParserAsyncTask.
        if(index == 1)
        {
            // Check if payments Trento data have been already downloaded
            if(IPatenteApp.getInstance().getPaymentsTrentoData() == null)
                getPayments(PAYMENTS_TRENTO);
            else
                populatePaymentsList(IPatenteApp.getInstance().getPaymentsTrentoData());
        }
        else
        {
            // Check if payments Nazionale data have been already downloaded
            if(IPatenteApp.getInstance().getPaymentsNationalData() == null)
                getPayments(PAYMENTS_NATIONAL);
            else
                populatePaymentsList(IPatenteApp.getInstance().getPaymentsNationalData());
        }
    }

    /**
     * Clears the loading state before handing over the list, so the list replaces the loading
     * indicator.
     */
    private void populatePaymentsList(ArrayList<Payment> paymentsList)
    {
        // Reset loading
        ((FilesPagerAdapter) this.filesViewPager.getAdapter()).setPaymentsLoading(false);

        // Populate Payments List
        ((FilesPagerAdapter) this.filesViewPager.getAdapter()).setPaymentsList(paymentsList);
    }

    private void paymentsLoadError(int messageID)
    {
        // When mListener is null both the loading reset and the toast are skipped.
        if(this.mListener != null)
        {
            // Reset loading
            ((FilesPagerAdapter) this.filesViewPager.getAdapter()).setPaymentsLoading(false);

            this.showToastMessage(messageID, Toast.LENGTH_LONG);
        }
    }

    private void populateFilesList()
    {
        // Populate files list
        this.filesList = new ArrayList<>();

        // Add active Account Files
        Account account = IPatenteApp.getInstance().getAccountManager().getActive();
        if(account == null)
            return;

        // License files come first, then vehicle files; a null list from the account is skipped
        // rather than added.
        if(account.getLicenseFilesList() != null)
            this.filesList.addAll(account.getLicenseFilesList());

        if(account.getVehicleFilesList() != null)
            this.filesList.addAll(account.getVehicleFilesList());
    }

    private void goToFileDetails(PraticaBO file)
    {
        FragmentFileDetails fragment = FragmentFileDetails.newInstance(file);
        this.mListener.showFragment(fragment);
    }

    /**
     * Turns the loading state on before the request; populatePaymentsList or paymentsLoadError
     * turns it off again. For example, type "trento" uses the Trento method, and any other type
     * uses the national one.
     */
    private void getPayments(String type)
    {
        ((FilesPagerAdapter) this.filesViewPager.getAdapter()).setPaymentsLoading(true);

        WebClient webClient = new WebClient(PAYMENTS_URL);

        // A TreeMap sends the parameters ordered by key, so "tariffario" comes before "uspp".
        Map<String, String> parameters = new TreeMap<>();
        parameters.put("uspp", IPatenteApp.getInstance().getParam0("public", "public"));
        parameters.put("tariffario", type);

        // The method name chosen here decides which cache the parsed result is saved into in
        // onPostExecute.
        webClient.executeMethod(this, type.equals(PAYMENTS_TRENTO) ? PAYMENTS_METHOD_TRENTO : PAYMENTS_METHOD_NATIONAL, parameters);
    }

    private void goToPayment(Payment payment)
    {
        // A payment with sub-payments opens a list of them; a single payment opens its details
        // with a null first argument.
        if(payment.hasSubPayments())
        {
            FragmentPaymentsList fragment = FragmentPaymentsList.newInstance(payment);
            this.mListener.showFragment(fragment);
        }
        else
        {
            FragmentPaymentDetails fragment = FragmentPaymentDetails.newInstance(null, payment);
            this.mListener.showFragment(fragment);
        }
    }

    // WEBCLIENTCALLBACK DELEGATE METHODS

    @Override
    public void requestDidFinish(WebClient webClient, String data)
    {
        // Start Parse Async Task
        new ParserAsyncTask().execute(webClient.getMethodName(), data);
    }

    @Override
    public void requestDidFail(WebClient webClient, Exception e)
    {
        // Both origins share this network error message, and paymentsLoadError also clears the
        // loading state.
        paymentsLoadError(R.string.payments_loading_error);
    }

    /**
     * Parses the response body off the main thread; execute receives the method name first and the
     * body second.
     */
    private class ParserAsyncTask extends AsyncTask<String, Void, ArrayList<Payment>>
    {
        private String methodName;

        @Override
        protected ArrayList<Payment> doInBackground(String... data)
        {
            // Stored here and read in onPostExecute; AsyncTask makes fields written in
            // doInBackground visible in onPostExecute.
            methodName = data[0];

            ArrayList<Payment> paymentsData;
            try
            {
                // Any exception from parsing becomes null, which onPostExecute reports as a
                // parsing error, separate from the network error in requestDidFail.
                paymentsData = Parser.parseTariffario(data[1]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                paymentsData = null;
            }

            return paymentsData;
        }

        @Override
        protected void onPostExecute(ArrayList<Payment> paymentsData)
        {
            // A null result comes only from the catch above or from the parser itself returning
            // null; nothing is cached in that case, so the next selection of this origin downloads
            // it again.
            if(paymentsData == null)
            {
                paymentsLoadError(R.string.payments_parsing_error);
                return;
            }

            // Save data
            if(methodName.equals(PAYMENTS_METHOD_TRENTO))
                IPatenteApp.getInstance().setPaymentsTrentoData(paymentsData);
            else
                IPatenteApp.getInstance().setPaymentsNationalData(paymentsData);

            // The data is cached even when mListener is null, so a later filter selection finds it
            // without a new request; only the display is skipped.
            if(mListener != null)
                populatePaymentsList(paymentsData);
        }
    }
}
