/*
 * Backs a view pager with a files page and a payments page, where the payments page is always the
 * last position. When the account manager reports no active account, the payments page is the only
 * page. Each inflated page view is kept in a SparseArray by position, and every payments method
 * finds the last page through getPaymentsBaseView; it does nothing while that page isn't
 * instantiated. The payments page switches between a list mode (filter spinner, progress bar and
 * list) and a search mode. Each typed query starts an AsyncTask that walks the payment tree off
 * the main thread and cancels the previous task, so a replaced search never shows its results.
 */
package it.renvilio.portaleautomobilista.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.IPatenteApp;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.input.Payment;
import it.renvilio.portaleautomobilista.model.output.PraticaBO;
import it.renvilio.portaleautomobilista.views.CustomEditText;
import it.renvilio.portaleautomobilista.views.CustomSpinnerView;

import java.util.ArrayList;
import java.util.List;

public class FilesPagerAdapter extends PagerAdapter {

    /**
     * Number of files shown before the see-more button appears; with 5 files the list first shows
     * 2, and the button reveals all 5.
     */
    private static final int SEE_MORE_LIMIT = 2;

    private Context context;
    private List<PraticaBO> filesList;
    private List<Payment> paymentsList;
    private CustomEventListener fileClickedListener;
    private CustomEventListener paymentClickedListener;
    private CustomEventListener paymentsFilterClickedListener;
    private CustomEventListener paymentSearchListener;
    /**
     * True while payments are being fetched; createPaymentsListLayout then shows the progress bar
     * in place of the list.
     */
    private boolean paymentsLoading;
    /**
     * Inflated page views keyed by pager position, added in instantiateItem and removed in
     * destroyItem; the payments methods read the last position from here.
     */
    private SparseArray<View> views;
    /**
     * Running search, or null; it is kept so that a new query or closing the search can cancel it.
     */
    private PaymentSearchTask paymentSearchTask;

    public FilesPagerAdapter(Context context, List<PraticaBO> filesList, CustomEventListener fileClickedListener,
                             CustomEventListener paymentsFilterClickedListener, CustomEventListener paymentClickedListener,
                             CustomEventListener paymentSearchListener) {
        this.context = context;
        this.filesList = filesList;
        // Starts empty until setPaymentsList supplies data, so the list and the search have
        // something to walk from the start.
        this.paymentsList = new ArrayList<>();
        this.fileClickedListener = fileClickedListener;
        this.paymentsFilterClickedListener = paymentsFilterClickedListener;
        this.paymentClickedListener = paymentClickedListener;
        this.paymentSearchListener = paymentSearchListener;
        this.views = new SparseArray<>();
        this.paymentsLoading = false;
    }

    @Override
    public int getCount() {
        // Two pages with an active account, otherwise one; instantiateItem treats the last
        // position as payments, so a single page shows payments.
        return IPatenteApp.getInstance().getAccountManager().getActive() == null ? 1 : 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View pagerView;
        // The page must be stored in views before createPaymentsLayout runs, because that method
        // finds the page through getPaymentsBaseView.
        if (position == getCount()-1) {
            pagerView = LayoutInflater.from(context).inflate(R.layout.files_pager_item_2, container, false);
            views.put(position, pagerView);
            createPaymentsLayout();
        } else {
            pagerView = LayoutInflater.from(context).inflate(R.layout.files_pager_item_1, container, false);
            views.put(position, pagerView);
            LinearLayout containerLayout = (LinearLayout)pagerView.findViewById(R.id.submittedFilesContainer);
            final RecyclerView filesRecyclerView = (RecyclerView)pagerView.findViewById(R.id.filesRecyclerView);
            final Button seeMoreFilesButton = (Button)pagerView.findViewById(R.id.seeMoreFilesButton);
            TextView noFilesTextView = (TextView)pagerView.findViewById(R.id.noFilesTextView);

            // Setup della recyclerview
            filesRecyclerView.setLayoutManager(new LinearLayoutManager(context));

            // An empty list hides the container and shows the no-files message instead.
            if (filesList.size() == 0) {
                containerLayout.setVisibility(View.GONE);
                noFilesTextView.setVisibility(View.VISIBLE);
            } else {
                containerLayout.setVisibility(View.VISIBLE);
                noFilesTextView.setVisibility(View.GONE);
                // With more than SEE_MORE_LIMIT files, only the first two are shown, plus a
                // button; pressing it hides the button and swaps in an adapter over the full list.
                if (filesList.size() > SEE_MORE_LIMIT) {
                    seeMoreFilesButton.setVisibility(View.VISIBLE);
                    seeMoreFilesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            seeMoreFilesButton.setVisibility(View.GONE);
                            filesRecyclerView
                                    .setAdapter(new FilesAdapter(context, filesList, fileClickedListener));
                        }
                    });
                    filesRecyclerView
                            .setAdapter(new FilesAdapter(context, filesList.subList(0, SEE_MORE_LIMIT), fileClickedListener));
                } else {
                    seeMoreFilesButton.setVisibility(View.GONE);
                    filesRecyclerView.setAdapter(new FilesAdapter(context, filesList, fileClickedListener));
                }
            }
        }

        // The pager expects the view to be added here and returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(pagerView);
        return pagerView;
    }

    /**
     * Rebuilds the payments list from paymentsList and the loading flag. It runs on page creation
     * and after each setter, and returns without effect when the payments page or its list widgets
     * aren't found.
     */
    private void createPaymentsListLayout() {

        View pagerView = getPaymentsBaseView();
        if (pagerView == null)
            return;

        ProgressBar paymentsProgressBar = (ProgressBar)pagerView.findViewById(R.id.paymentsProgressBar);
        RecyclerView paymentsRecyclerView = (RecyclerView)pagerView.findViewById(R.id.paymentsRecyclerView);
        if (paymentsProgressBar == null || paymentsRecyclerView == null)
            return;

        // Setup della recyclerview
        paymentsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter is set on each call, so a replaced paymentsList shows up without notifying
        // the previous adapter.
        paymentsRecyclerView
                .setAdapter(new PaymentsAdapter(context, paymentsList, paymentClickedListener));

        if (paymentsLoading) {
            paymentsProgressBar.setVisibility(View.VISIBLE);
            paymentsRecyclerView.setVisibility(View.GONE);
        } else {
            paymentsProgressBar.setVisibility(View.GONE);
            paymentsRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Puts the payments page in list mode and wires its controls. The spinner reports the selected
     * filter index, and the search icon sends true to paymentSearchListener. The method ends by
     * rebuilding the list, so returning from search restores the current data and loading state.
     */
    private void createPaymentsLayout() {

        View pagerView = getPaymentsBaseView();
        if (pagerView == null)
            return;

        final View searchLayout = pagerView.findViewById(R.id.paymentsSearchLayout);
        View paymentsLayout = pagerView.findViewById(R.id.paymentsLayout);
        final CustomSpinnerView paymentsSpinner = (CustomSpinnerView)pagerView.findViewById(R.id.paymentsSpinner);
        View searchImageContainer = pagerView.findViewById(R.id.paymentsSearchImageContainer);

        paymentsLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);

        // Setup del dropdown per i filtri pagamenti
        String[] paymentsFiltersArray = context.getResources().getStringArray(R.array.payments_filters);
        // Long filter labels are cut at their start, so their end stays visible.
        paymentsSpinner.setTruncatePolicy(TextUtils.TruncateAt.START);
        paymentsSpinner.createAdapter(paymentsFiltersArray);
        paymentsSpinner.setOnItemClickListener(new CustomEventListener() {
            @Override
            public void onEvent(Object param) {
                paymentsFilterClickedListener.onEvent(paymentsSpinner.getSelectedItemIndex());
            }
        });
        searchImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentSearchListener.onEvent(true);
            }
        });

        createPaymentsListLayout();

    }

    /**
     * Switches the payments page to search mode with an empty field and empty results, then
     * focuses the field and forces the soft keyboard open. Clearing the field hides the keyboard
     * and sends false to paymentSearchListener. Each text change runs searchPayment with the full
     * current text.
     */
    public void createSearchLayout() {

        View pagerView = getPaymentsBaseView();
        if (pagerView == null)
            return;

        final View searchLayout = pagerView.findViewById(R.id.paymentsSearchLayout);
        View paymentsLayout = pagerView.findViewById(R.id.paymentsLayout);
        final CustomEditText searchEditText = (CustomEditText)pagerView.findViewById(R.id.paymentsSearchEditText);
        RecyclerView searchResultsRecyclerView = (RecyclerView)pagerView.findViewById(R.id.paymentsSearchResultsRecyclerView);
        TextView noPaymentsSearchResultsTextView = (TextView)pagerView.findViewById(R.id.paymentsSearchNoResultsTextView);

        paymentsLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);

        searchEditText.setHint(context.getString(R.string.search_payments_hint));
        searchEditText.setText("");

        // Inizializza la lista vuota
        searchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The window token is read now and kept by the click listener, so that tapping a result
        // can hide the keyboard.
        SearchResultPaymentClickListener searchResultClickListener = new SearchResultPaymentClickListener(paymentClickedListener, searchEditText.getWindowToken());
        // Starts with an empty adapter; showPaymentsSearchResults later casts this adapter back to
        // PaymentsSearchResultsAdapter to fill it.
        searchResultsRecyclerView.setAdapter(new PaymentsSearchResultsAdapter(context, new ArrayList<Payment>(), searchResultClickListener));
        noPaymentsSearchResultsTextView.setVisibility(View.GONE);

        // Setup della tastiera
        searchEditText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as the clear and
        // result-click handlers do.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);

        searchEditText.setOnClearListener(new CustomEventListener() {
            @Override
            public void onEvent(Object param) {
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                paymentSearchListener.onEvent(false);
            }
        });

        searchEditText.setTextChangedListener(new CustomEventListener() {
            @Override
            public void onEvent(Object param) {
                searchPayment(searchEditText.getText());
            }
        });

    }

    /**
     * Cancels the running search, interrupting it, and forgets it; does nothing when no search is
     * running.
     */
    private void cancelSearchPaymentTask() {
        if (paymentSearchTask != null) {
            paymentSearchTask.cancel(true);
            paymentSearchTask = null;
        }
    }

    /**
     * Each keystroke replaces any pending search, so the results of an older query can't overwrite
     * those of a newer one.
     */
    private void searchPayment(String query) {
        // Cerca i dati richiesti in background.
        cancelSearchPaymentTask();
        paymentSearchTask = new PaymentSearchTask();
        paymentSearchTask.execute(query);
    }

    private class PaymentSearchTask extends AsyncTask<String, Void, List<Payment>> {

        @Override
        protected List<Payment> doInBackground(String... params) {

            // An empty query returns an empty list without walking the tree, which makes
            // showPaymentsSearchResults show the no-results message.
            String query = params[0];
            List<Payment> payments = new ArrayList<>();
            // The accumulator list is passed down the recursion and filled in place across all
            // levels.
            if (query.length() > 0)
                payments = recursiveSearchPayment(query, paymentsList, payments);

            return payments;
        }

        /**
         * Depth-first walk that matches only leaf payments. Parents with sub-payments are never
         * added themselves. The match is a case-insensitive substring of the description, and
         * results keep tree order. A leaf is added once, though an expanded sub-list
         * (FragmentPaymentsList) also holds it in its parent's list. It returns null on
         * cancellation, and every level passes that null up.
         */
        private List<Payment> recursiveSearchPayment(String query, List<Payment> payments, List<Payment> foundPayments) {

            for (Payment payment : payments) {

                // Checked before each item, so a cancelled search stops in the middle of the walk.
                if (isCancelled())
                    return null;

                if (payment.hasSubPayments()) {
                    foundPayments = recursiveSearchPayment(query, payment.getSubPayments(), foundPayments);
                    if (foundPayments == null)
                        return null;
                } else {
                    if (payment.getDescription().toLowerCase().contains(query.toLowerCase()) && !foundPayments.contains(payment))
                        foundPayments.add(payment);
                }

            }

            return foundPayments;

        }

        @Override
        protected void onPostExecute(List<Payment> paymentResults) {

            super.onPostExecute(paymentResults);

            // A null result means the walk was cancelled, so nothing is shown.
            if (paymentResults == null) {
                return;
            }

            showPaymentsSearchResults(paymentResults);

        }

    }

    /**
     * Nonempty results show the list, give the field container a bottom border and pass the list
     * to the existing adapter. Empty results show the no-results text and make the container
     * background transparent.
     */
    private void showPaymentsSearchResults(List<Payment> payments) {

        View pagerView = getPaymentsBaseView();
        if (pagerView == null)
            return;

        View paymentsSearchEditTextContainer = pagerView.findViewById(R.id.paymentsSearchEditTextContainer);
        RecyclerView paymentsSearchResultsRecyclerView = (RecyclerView)pagerView.findViewById(R.id.paymentsSearchResultsRecyclerView);
        TextView paymentsSearchNoResultsTextView = (TextView)pagerView.findViewById(R.id.paymentsSearchNoResultsTextView);

        if (payments.size() > 0) {
            paymentsSearchNoResultsTextView.setVisibility(View.GONE);
            paymentsSearchResultsRecyclerView.setVisibility(View.VISIBLE);
            paymentsSearchEditTextContainer.setBackgroundResource(R.drawable.item_bottom_border_background_transparent);
            ((PaymentsSearchResultsAdapter)paymentsSearchResultsRecyclerView.getAdapter()).setPayments(payments);
        } else {
            paymentsSearchNoResultsTextView.setVisibility(View.VISIBLE);
            paymentsSearchResultsRecyclerView.setVisibility(View.GONE);
            paymentsSearchEditTextContainer.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Wraps the payment click listener so that choosing a search result first hides the keyboard
     * and then forwards the clicked item unchanged.
     */
    private class SearchResultPaymentClickListener implements CustomEventListener {

        private CustomEventListener paymentClickedListener;
        private IBinder token;

        SearchResultPaymentClickListener(CustomEventListener paymentClickedListener, IBinder token) {
            this.paymentClickedListener = paymentClickedListener;
            this.token = token;
        }

        @Override
        public void onEvent(Object param) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, 0);
            paymentClickedListener.onEvent(param);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        // Removing the entry makes getPaymentsBaseView return null for a destroyed payments page,
        // which stops later payment updates from touching it.
        views.remove(position);
    }

    /**
     * Replaces the data and rebuilds the list; searches started after this call walk the new list.
     */
    public void setPaymentsList(List<Payment> paymentsList) {
        this.paymentsList = paymentsList;
        createPaymentsListLayout();
    }

    public void setPaymentsLoading(boolean paymentsLoading) {
        this.paymentsLoading = paymentsLoading;
        createPaymentsListLayout();
    }

    /**
     * True only while the payments page exists and its search layout is visible.
     */
    public boolean showingPaymentsSearchLayout() {
        View pagerView = getPaymentsBaseView();
        return pagerView != null && pagerView.findViewById(R.id.paymentsSearchLayout).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the view at the last position, or null when no page is stored; views.get also yields
     * null when only the files page is stored.
     */
    private View getPaymentsBaseView() {
        if (getCount() != 0 && views.size() != 0)
            return views.get(getCount()-1);
        else
            return null;
    }

    /**
     * Cancels any running search before returning to list mode, so its results don't land on the
     * hidden search view.
     */
    public void closePaymentsSearchLayout() {
        cancelSearchPaymentTask();
        createPaymentsLayout();
    }

}
