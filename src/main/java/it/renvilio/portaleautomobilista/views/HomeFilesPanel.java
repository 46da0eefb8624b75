/*
 * Home-screen panel reporting how many of the active account's license and vehicle files are still
 * open. createLayout sizes the sub-panels and the icon from panelDimen and percentage resources,
 * so setDimens must run first, and wires the error icon to onErrorViewClickListener.
 * updateFilesView then shows one of three states: a spinner while loading, an error icon when the
 * account or either file list is null, or the count of open files.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.HomePanelTouchListener;
import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.model.output.PraticaPatenteBO;
import it.renvilio.portaleautomobilista.model.output.PraticaVeicoloBO;

public class HomeFilesPanel extends HomeLoggedCustomView
{
    private View filesSubPanel;
    private ImageView filesImageView;
    private View filesInProgressContainer;
    private View filesInProgressCountContainer;
    private TextView filesPendingTextView;
    private ProgressBar filesPendingProgressBar;
    private ImageView filesErrorView;

    public HomeFilesPanel(Context context)
    {
        super(context);
    }

    public HomeFilesPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HomeFilesPanel(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context)
    {
        super.init(context);
        inflate(context, R.layout.home_files_panel, this);

        filesSubPanel = findViewById(R.id.filesSubPanel);
        filesImageView = (ImageView) findViewById(R.id.filesImageView);
        filesInProgressContainer = findViewById(R.id.filesInProgressContainer);
        filesInProgressCountContainer = findViewById(R.id.filesInProgressCountTextViewContainer);
        filesPendingTextView = (TextView) findViewById(R.id.filesInProgressCountTextView);
        filesPendingProgressBar = (ProgressBar) findViewById(R.id.filesInProgressCountProgressBar);
        filesErrorView = (ImageView) findViewById(R.id.filesErrorView);
    }

    @Override
    public void createLayout()
    {
        super.createLayout();

        // The percentages use integer arithmetic, multiplying before dividing; a value of 5 with
        // panelDimen 400 gives 400 * 5 / 100 = 20.
        int horizontalMargin = panelDimen * getResources().getInteger(R.integer.home_user_info_panel_horizontal_margin_percent) / 100;
        int countHorizontalMargin = panelDimen * getResources().getInteger(R.integer.home_files_in_progress_count_horizontal_margin_percent) / 100;
        // Applico i margini personalizzati
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) filesSubPanel.getLayoutParams();
        // The files sub-panel and the in-progress container get the same horizontal margin, so
        // their edges line up.
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.rightMargin = horizontalMargin;
        RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) filesImageView.getLayoutParams();
        // With panelDimen 400, the icon is 104 by 76 with a right margin of 20, each value
        // truncated by the int cast.
        imageViewLayoutParams.width = (int) (0.26 * panelDimen);
        imageViewLayoutParams.height = (int) (0.19 * panelDimen);
        imageViewLayoutParams.rightMargin = (int) (0.05 * panelDimen);
        LinearLayout.LayoutParams inProgressContainerLayoutParams = (LinearLayout.LayoutParams) filesInProgressContainer.getLayoutParams();
        inProgressContainerLayoutParams.leftMargin = horizontalMargin;
        inProgressContainerLayoutParams.rightMargin = horizontalMargin;
        RelativeLayout.LayoutParams inProgressCountContainerLayoutParams = (RelativeLayout.LayoutParams) filesInProgressCountContainer.getLayoutParams();
        inProgressCountContainerLayoutParams.leftMargin = countHorizontalMargin;
        inProgressCountContainerLayoutParams.rightMargin = countHorizontalMargin;

        filesErrorView.setOnTouchListener(new HomePanelTouchListener()
        {
            @Override
            public void onClick()
            {
                // The error icon listener is optional; a tap with none set does nothing.
                if (onErrorViewClickListener != null)
                {
                    onErrorViewClickListener.onFilesErrorViewClick();
                }
            }
        });
    }

    public void updateFilesView(boolean updating)
    {
        // While updating, only the spinner shows, so a stale count or error icon stays hidden
        // until the update finishes.
        if (updating)
        {
            // si scarica ancora
            filesPendingProgressBar.setVisibility(View.VISIBLE);
            filesPendingTextView.setVisibility(View.GONE);
            filesErrorView.setVisibility(View.GONE);
        }
        else
        {
            // The spinner is hidden in both finished branches.
            filesPendingProgressBar.setVisibility(View.GONE);

            // Only null lists count as an error; an empty but non-null list reaches the counting
            // branch instead.
            if ((activeAccount == null) || (activeAccount.getLicenseFilesList() == null)
                || (activeAccount.getVehicleFilesList() == null))
            {
                // se c'è stato qualche errore mostro un segnale di errore e nascondo il contatore
                filesPendingTextView.setVisibility(View.GONE);
                filesErrorView.setVisibility(View.VISIBLE);
            }
            else
            {
                // Open files from both lists are added together. Two license files with one open
                // and three vehicle files with two open give 3.
                int nDocPending = 0;

                // hasLicenseFiles and hasVehicleFiles gate each loop, so a list they reject adds
                // nothing to the count.
                if (hasLicenseFiles())
                {
                    for (PraticaPatenteBO praticaPatente : activeAccount.getLicenseFilesList())
                    {
                        // se non esiste la data di evasione significa che la pratica è ancora in corso
                        if (praticaPatente.getDataEvasione() == null)
                        {
                            nDocPending++;
                        }
                    }
                }
                if (hasVehicleFiles())
                {
                    for (PraticaVeicoloBO praticaVeicolo : activeAccount.getVehicleFilesList())
                    {
                        // se non esiste la data di evasione significa che la pratica è ancora in corso
                        if (praticaVeicolo.getDataEvasione() == null)
                        {
                            nDocPending++;
                        }
                    }
                }

                // The count is formatted through getNumberText. The error icon is then hidden so
                // that one left from an earlier failed update does not stay beside the count.
                filesPendingTextView.setText(getNumberText(nDocPending));
                // mostro il contatore
                filesErrorView.setVisibility(View.GONE);
                filesPendingTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
