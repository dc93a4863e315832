/*
 * List footer layout that reads its loading text and server-error text from string resources when
 * constructed. Once its XML children are inflated, it looks up its warning icon, progress bar,
 * status text and retry button by id.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldara.infinitus.R;

public class FooterView extends LinearLayout {

    private TextView searchText;
    private ProgressBar progressBar;
    private Button retryButton;
    private ImageView footWarning = null;
    private ImageView warningView;

    private int pendingState = -1;

    private String loadingText = "";
    private String errorText = "";

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();

        loadingText = resources.getString(R.string.loading);
        errorText = resources.getString(R.string.tip_server_respone_data_error);

    }

    @Override
    protected void onFinishInflate() {

        // Runs after inflation, so these lookups find only children declared in the footer's XML;
        // before that, the fields are null.
        footWarning = (ImageView) this.findViewById(R.id.apps_mgr_listview_foot_warning);
        progressBar = (ProgressBar) this.findViewById(R.id.apps_management_search_progress);
        searchText = (TextView) this.findViewById(R.id.apps_management_search_text);
        retryButton = (Button) this.findViewById(R.id.apps_management_search_retry);
        // Uses the same id as footWarning, so both fields refer to the same view.
        warningView = (ImageView) this.findViewById(R.id.apps_mgr_listview_foot_warning);

        super.onFinishInflate();
    }
}
