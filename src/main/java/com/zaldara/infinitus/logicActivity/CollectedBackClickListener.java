/*
 * Back button on the collected list: a tagType of 0 goes back within the product tab, and any
 * other value goes to the previous page of the order tab.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;

final class CollectedBackClickListener
    implements android.view.View.OnClickListener
{

    final CollectedListActivity activity;

    CollectedBackClickListener(CollectedListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.tagType == 0)
            TabProductActivity.goBack();
        else
            TabOrderActivity.goBackToLastPage();
    }
}
