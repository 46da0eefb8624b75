package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import it.renvilio.portaleautomobilista.FragmentCallbackInterface;

/**
 * Base for home panels. Subclasses inflate in init, then size their views in createLayout from the
 * values passed to setDimens.
 */
public class HomeCustomView extends LinearLayout
{
    protected FragmentCallbackInterface mListener;
    protected int screenWidth;
    protected int panelExternalMargin;
    protected int panelInternalMargin;

    protected int panelDimen;

    public HomeCustomView(Context context)
    {
        super(context);
        init(context);
    }

    public HomeCustomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public HomeCustomView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs inside the base constructor, before subclass field initializers. A field a subclass
     * assigns here must have no initializer, or the initializer would overwrite it.
     */
    protected void init(Context context)
    {
    }

    public void setListener(FragmentCallbackInterface listener)
    {
        mListener = listener;
    }

    /**
     * Impostazione delle dimensioni in cui deve essere disegnato il pannello.
     * @param screenWidth : la larghezza in px dello schermo
     * @param panelExternalMargin : l'ampiezza in px del margine orizzontale esterno
     * @param panelInternalMargin : l'ampiezza in px del margine orizzontale interno
     * @param panelDimen : l'ampiezza in px del quadrato in cui devo creare il pannello
     */
    public void setDimens(int screenWidth, int panelExternalMargin, int panelInternalMargin, int panelDimen)
    {
        // Only stores the values; nothing is resized until createLayout is called.
        this.screenWidth = screenWidth;
        this.panelExternalMargin = panelExternalMargin;
        this.panelInternalMargin = panelInternalMargin;
        this.panelDimen = panelDimen;
    }

    /**
     * Does nothing by default; subclasses read the setDimens fields and mListener here.
     */
    public void createLayout()
    {
    }

    /**
     * Hooks for when the right menu opens or closes; both are no-ops by default.
     */
    public void onShowRightMenu()
    {
    }

    public void onHideRightMenu()
    {
    }
}
