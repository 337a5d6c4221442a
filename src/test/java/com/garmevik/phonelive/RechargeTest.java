package com.garmevik.phonelive;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.webkit.WebView;

import com.garmevik.phonelive.activity.AgentWebActivity;
import com.garmevik.phonelive.activity.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private static final String SHOP = "http://127.0.0.1/shop";
    private RechargeActivity mActivity;

    @Before
    public void setUp() throws Exception {
        AppStart.startServers(AppStart.SAMPLE_UID);
        Intent intent = new Intent(AppContext.sInstance, RechargeActivity.class).putExtra("url", SHOP);
        mActivity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        AppStart.stopServers();
    }

    private String pay(String num) {
        ((EditText) mActivity.findViewById(R.id.et_num)).setText(num);
        mActivity.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppStart.runUntilAnswered(1));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeredCardRechargesOnceAndOtherNumbersAreRefused() {
        assertEquals("Invalid card number", pay("1234-5678"));
        AppStart.api.registerCard("1234-5678", 50);
        assertEquals("Recharged 50 coins", pay("1234-5678"));
        assertEquals(50, AppStart.api.user(AppStart.SAMPLE_UID).getIntValue("coin"));
        assertEquals("This card has already been used", pay("1234-5678"));
    }

    @Test
    public void emptyNumberAsksForOneAndSendsNothing() throws InterruptedException {
        ((EditText) mActivity.findViewById(R.id.et_num)).setText("");
        mActivity.findViewById(R.id.tv_ok).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mActivity.getString(R.string.notnull), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppStart.api.getAnswered());
    }

    @Test
    public void buyAndGoOpenTheShopPage() {
        for (int id : new int[]{R.id.tv_buy, R.id.tv_go}) {
            mActivity.findViewById(id).performClick();
            Intent next = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(AgentWebActivity.class.getName(), next.getComponent().getClassName());
            AgentWebActivity web = Robolectric.buildActivity(AgentWebActivity.class, next).setup().get();
            assertEquals(SHOP, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
