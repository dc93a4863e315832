/*
 * Help menu screen: it binds seven text views, starts HelpTextThread with this activity, and
 * attaches one click listener per menu entry, each built with the activity.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldara.infinitus.R;

public class HelpActivity extends Activity {

    /**
     * Package-private, so classes in this package that hold the activity, such as the thread and
     * listeners, can reach these views.
     */
    TextView titleView;

    TextView infoView;

    TextView findProductView;

    TextView buyProductView;

    TextView orderStateView;

    TextView orderNotesView;

    TextView addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        // Binding comes first, so the view fields are already set when HelpTextThread starts.
        findAllViewIds();

        new HelpTextThread(this).start();

        findViewById(R.id.back).setOnClickListener(new HelpCloseClickListener(this));
        findViewById(R.id.helpinfo).setOnClickListener(new HelpInfoClickListener(this));
        findViewById(R.id.findproduct).setOnClickListener(new HelpFindProductClickListener(this));
        findViewById(R.id.buyproduct).setOnClickListener(new HelpPurchaseClickListener(this));
        findViewById(R.id.dingdanstate).setOnClickListener(new HelpOrderStateClickListener(this));
        findViewById(R.id.managedingdan).setOnClickListener(new HelpOrderRemarkClickListener(this));
        findViewById(R.id.manageaddress).setOnClickListener(new HelpShoppingAddressClickListener(this));
    }

    private void findAllViewIds() {
        titleView = (TextView) findViewById(R.id.help_title);
        infoView = (TextView) findViewById(R.id.help_info);
        findProductView = (TextView) findViewById(R.id.help_findprod);
        buyProductView = (TextView) findViewById(R.id.help_buyprod);
        orderStateView = (TextView) findViewById(R.id.help_orderstate);
        orderNotesView = (TextView) findViewById(R.id.help_ordernotes);
        addressView = (TextView) findViewById(R.id.help_addr);
    }
}
