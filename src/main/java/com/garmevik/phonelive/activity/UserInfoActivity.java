/*
 * Shows one user's videos by placing MyVideoFragment in the layout and passing it every extra this
 * activity got, "touid" among them.
 */
package com.garmevik.phonelive.activity;

import com.garmevik.phonelive.R;
import com.garmevik.phonelive.fragment.MyVideoFragment;

public class UserInfoActivity extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void main() {
        MyVideoFragment fragment = new MyVideoFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace rather than add, so whatever is in R.id.replaced is swapped out.
        getSupportFragmentManager().beginTransaction().replace(R.id.replaced, fragment).commit();
    }
}
