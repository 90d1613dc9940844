/*
 * Checks tab switching in MainActivity with Robolectric. start() signs in a new account and builds
 * the activity with a startFragmentNo extra. shown() scans the fragment manager for a fragment of
 * a class whose view is on screen, and click() taps a tab button by its id name. A null extra
 * opens the block tab, and "boundPhone" opens the account tab with the unbound account-security
 * fragment.
 */
package com.dorvolin.flby.app.home_page;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.TextView;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.app.accountSaft.AccountSafeUnboundFragment;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.standin.PlatformServer.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user center opens on the tab its startFragmentNo names and its tab buttons switch tabs. */
public class UserCenterTabsTest extends StandInTest {

    private static Activity start(String username, String startFragmentNo) {
        Account account = server.createAccount(username, "pwd123");
        SDKConstants.setToken(server.signIn(account));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("startFragmentNo", startFragmentNo);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static boolean shown(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            // isShown needs the view and every ancestor to be visible, so a fragment whose tab is
            // hidden counts as not shown even though its view exists.
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()) {
                return true;
            }
        }
        return false;
    }

    private static void click(Activity activity, String id) {
        activity.findViewById(ResourceUtil.getIdIdentifier(activity, id)).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void eachTabButtonShowsItsTab() {
        // A null startFragmentNo starts on the block tab.
        Activity activity = start("tabs", null);
        assertTrue(shown(activity, BlockFragment.class));

        click(activity, "account_layout_view");
        assertTrue(shown(activity, AccountFragment.class));
        assertFalse(shown(activity, BlockFragment.class));
        TextView user = activity.findViewById(ResourceUtil.getIdIdentifier(activity, "user_id_tv"));
        // The account tab fills user_id_tv with the signed-in username after its data loads.
        idleUntil(() -> "tabs".contentEquals(user.getText()));

        click(activity, "gift_bag_layout_view");
        assertTrue(shown(activity, GiftBagFragment.class));
        assertFalse(shown(activity, AccountFragment.class));

        click(activity, "customer_feed_layout_view");
        assertTrue(shown(activity, CustomerFeedbackFragment.class));
        assertFalse(shown(activity, GiftBagFragment.class));

        click(activity, "block_layout_view");
        assertTrue(shown(activity, BlockFragment.class));
        assertFalse(shown(activity, CustomerFeedbackFragment.class));
    }

    @Test
    public void boundPhoneOpensAccountSecurityOverTheAccountTab() {
        // "boundPhone" shows the account-security fragment on top of the account tab, and the
        // block tab stays hidden.
        Activity activity = start("boundphone", "boundPhone");
        assertTrue(shown(activity, AccountFragment.class));
        assertTrue(shown(activity, AccountSafeUnboundFragment.class));
        assertFalse(shown(activity, BlockFragment.class));
    }
}
