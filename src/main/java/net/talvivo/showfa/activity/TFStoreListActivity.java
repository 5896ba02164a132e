/*
 * Shows the store list layout, and initViews sets up nothing, so the screen shows only what that
 * layout defines.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;

public class TFStoreListActivity extends TFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
    }

    @Override
    public final void initViews() {

    }
}
