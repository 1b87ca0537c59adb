package app.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener for dialogs and views that does nothing.
 */
public final class DialogClickHandler
        implements
        DialogInterface.OnClickListener,
        View.OnClickListener
{
    
    /**
     * Method to handle onClick events.
     * 
     * @param dialog Clicked dialog.
     * @param which Position of clicked button.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    
    }
    
    /**
     * Method to handle onClick events.
     *
     * @param view View that was clicked.
     */
    @Override
    public final void onClick(View view) {
    
    }
}
