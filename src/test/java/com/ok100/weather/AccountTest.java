/*
 * Drives the account screens end to end in Robolectric against the ApiServer that AppTestBase
 * starts for each test. Each test seeds users on the server or values in SharePreferencesUtil,
 * opens activities with open() and clicks their views. It then checks the stored token, the next
 * started activity and the server's user records. Network answers arrive while the main looper is
 * idled, so checks that depend on them go through waitUntil, started(), waitToast or dialogView,
 * which keep idling until the condition holds or 10 seconds pass. The small helpers read texts,
 * type verification codes and find fragments and dialog views.
 */
package com.ok100.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ok100.weather.activity.BingPhoneActivity;
import com.ok100.weather.activity.LogOutActivity;
import com.ok100.weather.activity.LoginActivity;
import com.ok100.weather.activity.MainWeatherActivity;
import com.ok100.weather.activity.MyAskCodeActivity;
import com.ok100.weather.activity.SettingActivity;
import com.ok100.weather.activity.TixianActivity;
import com.ok100.weather.activity.UserInfoActivity;
import com.ok100.weather.activity.WxLoginActivity;
import com.ok100.weather.activity.XieyiActivity;
import com.ok100.weather.fragment.MyFragment;
import com.ok100.weather.server.ApiServer;
import com.ok100.weather.utils.SharePreferencesUtil;
import com.ok100.weather.view.VerificationCodeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, phone binding, the me tab, invite, withdraw and settings against the stand-in server. */
public class AccountTest extends AppTestBase {

    /**
     * The application context, used for the preferences, the clipboard service and as the
     * Robolectric application that records started activities.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, postCreate and resume with the given intent. The activity is
     * never finished or destroyed here, so tests can still assert isFinishing() on it later.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Returns the token the app saved in preferences, or the default "" when none is stored; the
     * logout tests expect "" after the app clears it.
     */
    private String token() {
        return (String) SharePreferencesUtil.get(app, "token", "");
    }

    /**
     * Returns the text of the TextView with this id under root. It throws NullPointerException if
     * the id is absent, or ClassCastException if that view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Compares only the latest toast, so an earlier toast with the same text that is still the
     * latest satisfies the wait at once.
     */
    private void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clears all four boxes before filling them, so a second code replaces the first instead of
     * continuing after it. For "1234", box 0 gets "1" and box 3 gets "4". The view needs at least
     * four EditText children, and the code needs at least four characters or substring throws.
     */
    private static void type(VerificationCodeView view, String code) {
        for (int i = 0; i < 4; i++) ((EditText) view.getChildAt(i)).setText("");
        for (int i = 0; i < 4; i++) ((EditText) view.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    /**
     * Returns the first fragment of the activity's own manager that is an instance of cls, or null
     * if none matches. Child fragment managers are not searched.
     */
    private static Fragment fragment(FragmentActivity activity, Class<?> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        return null;
    }

    /**
     * Waits for both the tagged fragment and its view, because a dialog fragment is added and
     * inflated only after the click has passed through the looper.
     */
    private View dialogView(FragmentManager manager, String tag) {
        waitUntil(() -> manager.findFragmentByTag(tag) != null && manager.findFragmentByTag(tag).getView() != null);
        return manager.findFragmentByTag(tag).getView();
    }

    @Test
    public void wechatLoginStoresTokenThenBindsPhoneOrOpensMain() {
        // The sample profile's unionid matches no server user, so the first click creates an
        // account with it and starts phone binding, with an empty stored phone.
        Map<String, String> profile = UMShareAPI.sampleProfile();
        UMShareAPI.profile = profile;
        open(WxLoginActivity.class, new Intent()).findViewById(R.id.rl_weixin_login).performClick();
        started(BingPhoneActivity.class);
        ApiServer.User created = server.usersByToken.get(token());
        assertEquals("unionid-sample-1", created.unionid);
        assertEquals("", SharePreferencesUtil.get(app, "phone", null)); // no phone bound yet

        // In the second round the profile's unionid points at a user who already has a phone.
        // Login then reuses that account, stores its token and phone, opens the main screen and
        // finishes the login screen.
        ApiServer.User bound = server.addUser();
        bound.unionid = "unionid-bound";
        bound.phone = "13800000001";
        profile.put("unionid", "unionid-bound");
        WxLoginActivity wx = open(WxLoginActivity.class, new Intent());
        wx.findViewById(R.id.rl_weixin_login).performClick();
        started(MainWeatherActivity.class);
        assertEquals(bound.token, token());
        assertEquals("13800000001", SharePreferencesUtil.get(app, "phone", null));
        assertTrue(wx.isFinishing());
        // UMShareAPI.profile is static, so it is reset to a fresh sample and later tests do not
        // see the changed unionid.
        UMShareAPI.profile = UMShareAPI.sampleProfile();
    }

    @Test
    public void codeFlowBindsPhoneAndReopensMain() {
        ApiServer.User user = server.addUser();
        user.unionid = "u1";
        // The preferences hold the same unionid as the server user, which links this binding to
        // that account.
        SharePreferencesUtil.put(app, "unionid", "u1");
        BingPhoneActivity bing = open(BingPhoneActivity.class, new Intent());
        EditText phone = bing.findViewById(R.id.edittext);
        // Five digits fail the phone check, so only the toast appears and nothing is started. The
        // eleven-digit number then passes, and LoginActivity is started with it in the "phone"
        // extra.
        phone.setText("12345");
        bing.findViewById(R.id.tv_commit).performClick();
        waitToast("请输入正确的手机号");
        phone.setText("13800000000");
        bing.findViewById(R.id.tv_commit).performClick();
        Intent intent = started(LoginActivity.class);
        assertEquals("13800000000", intent.getStringExtra("phone"));

        LoginActivity login = open(LoginActivity.class, intent);
        TextView again = login.findViewById(R.id.tv_again);
        // Sixty seconds of looper time end the first countdown and show the resend label. After
        // the click, the label reads like "60秒重发", and its number must be at least 59, which
        // proves the count restarted rather than lingering.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", again.getText().toString());
        again.performClick();
        waitUntil(() -> again.getText().toString().endsWith("秒重发")
                && Integer.parseInt(again.getText().toString().replace("秒重发", "")) >= 59);

        // lastCode is the code the server issued for this phone. The first entry is any other code
        // ("1111" when the real one is "0000", otherwise "0000"), which should give the wrong-code
        // toast. The real code then binds the phone and opens the main screen with the user's
        // token.
        String code = server.users.lastCode("13800000000");
        VerificationCodeView codeView = login.findViewById(R.id.verification_code_view);
        type(codeView, code.equals("0000") ? "1111" : "0000");
        waitToast("验证码错误");
        type(codeView, code);
        started(MainWeatherActivity.class);
        assertEquals(user.token, token());
        assertEquals("13800000000", user.phone);
    }

    @Test
    public void meTabShowsAccountBalanceExplainAndUserInfo() {
        // The user object lives in the server, so coins and nickname set after login() still
        // appear in its later answers.
        ApiServer.User user = login();
        user.coins = 1234.5;
        user.nickname = "小明";
        // Presets the flag that the first launch sets after importing the city file, so this
        // launch skips the import.
        SharePreferencesUtil.put(app, "isInitDb", true);
        MainWeatherActivity main = open(MainWeatherActivity.class,
                new Intent().putExtra("province", "北京").putExtra("city", "北京").putExtra("area", "东城"));
        // The fourth tab holds MyFragment. The coins 1234.5 are shown as 1234 once the user info
        // answer arrives.
        main.findViewById(R.id.radiobutton_4).performClick();
        Fragment my = fragment(main, MyFragment.class);
        View me = my.getView();
        waitUntil(() -> "1234".equals(text(me, R.id.tv_my_jinbi)));
        assertEquals("1.23", text(me, R.id.tv_my_yue)); // coins at 1000 a yuan
        assertEquals("小明", text(me, R.id.tv_username));

        // The money row opens the explanation dialog in the fragment's child manager. Its text
        // starts with the first rule, and its third item quotes the current coins, 1234.
        me.findViewById(R.id.ll_my_money).performClick();
        String explain = text(dialogView(my.getChildFragmentManager(), "makeMoneyDialog"), R.id.tv_content);
        assertTrue(explain, explain.startsWith("1、完成任务") && explain.contains("\n3、你现在有1234金币"));

        me.findViewById(R.id.ll_my_info).performClick();
        // The info row only starts UserInfoActivity, so the test builds it from the started intent
        // and then waits for the nickname to load.
        UserInfoActivity info = open(UserInfoActivity.class, started(UserInfoActivity.class));
        waitUntil(() -> "小明".equals(text(info.getWindow().getDecorView(), R.id.tv_nick)));
        assertEquals("金币：1234", text(info.getWindow().getDecorView(), R.id.tv_coin));
    }

    @Test
    public void inviteScreenShowsCopiesAndSharesCode() {
        ApiServer.User user = login();
        user.inviterCode = "AB12CD";
        // ShareAction.lastText is static, so it is cleared first and the final wait can only pass
        // on a share made by this test.
        ShareAction.lastText = null;
        MyAskCodeActivity ask = open(MyAskCodeActivity.class, new Intent());
        View root = ask.getWindow().getDecorView();
        waitUntil(() -> "AB12CD".equals(text(root, R.id.tv_my_ask)));
        assertTrue(text(root, R.id.tv_guize).startsWith("邀请好友规则\n1、"));
        ask.findViewById(R.id.tv_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the binding's clicks are debounced until the looper runs
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the shown invite code on the system clipboard as the first item of
        // the primary clip.
        assertEquals("AB12CD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ask.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> ShareAction.lastText != null);
    }

    @Test
    public void withdrawTakesCoinsAtTheRatioWithinTheBalance() {
        ApiServer.User user = login();
        user.coins = 3000;
        // The balance comes from the "macoin" extra, where "3000.0" is shown as "3000"; user.coins
        // is the server's copy, which the withdrawals change.
        TixianActivity tixian = open(TixianActivity.class, new Intent().putExtra("macoin", "3000.0"));
        TextView balance = tixian.findViewById(R.id.tv_balance);
        assertEquals("3000", balance.getText().toString());
        RecyclerView amounts = tixian.findViewById(R.id.recycle_amount);
        RecyclerView history = tixian.findViewById(R.id.recycle_history);
        // There are four amount options, and the first is 0.5 yuan for 500 coins, so 1000 coins
        // make one yuan.
        waitUntil(() -> amounts.getChildCount() == 4);
        assertEquals("0.5元", text(amounts.getChildAt(0), R.id.tv_money));
        assertEquals("500.0金币", text(amounts.getChildAt(0), R.id.tv_jinbi));

        // The second option costs 1000 coins: 3000 − 1000 = 2000. One history row then shows "+1"
        // in review state.
        amounts.getChildAt(1).performClick();
        tixian.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> "2000".equals(balance.getText().toString()) && history.getChildCount() == 1);
        assertEquals("+1", text(history.getChildAt(0), R.id.tv_number));
        assertEquals("审核中", text(history.getChildAt(0), R.id.tv_state));

        // The first option is refused once a withdrawal exists, and the fourth costs more than the
        // 2000 coins left. Neither refusal changes the server balance.
        amounts.getChildAt(0).performClick();
        tixian.findViewById(R.id.tv_commit).performClick();
        waitToast("该金额仅限新人首次提现");
        amounts.getChildAt(3).performClick();
        tixian.findViewById(R.id.tv_commit).performClick();
        waitToast("金币不足，暂时无法提现");
        assertEquals(2000, user.coins, 0);
    }

    @Test
    public void settingsLogsOutAndWechatLoginBringsTheAccountBack() {
        ApiServer.User user = login();
        // The sample profile's unionid is set on this user, so WeChat login after logout finds the
        // same account.
        user.unionid = "unionid-sample-1";
        user.phone = "13800000000";
        SettingActivity setting = open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.tv_logout).performClick();
        Intent wxIntent = started(WxLoginActivity.class);
        // Logout clears the stored token and removes it from the server's token map, but the user
        // remains. Login then hands back the same token and registers it again.
        assertEquals("", token());
        assertNull(server.usersByToken.get(user.token));
        assertTrue(setting.isFinishing());

        open(WxLoginActivity.class, wxIntent).findViewById(R.id.rl_weixin_login).performClick();
        started(MainWeatherActivity.class);
        assertEquals(user.token, token());
        assertTrue(server.usersByToken.containsKey(user.token));
    }

    @Test
    public void cancelNeedsTheAgreementThenEndsTheAccount() {
        ApiServer.User user = login();
        SettingActivity setting = open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rl_cancel).performClick();
        LogOutActivity logOut = open(LogOutActivity.class, started(LogOutActivity.class));
        logOut.findViewById(R.id.rl_logout).performClick();
        View dialog = dialogView(logOut.getSupportFragmentManager(), "logoutDialog");
        dialog.findViewById(R.id.tv_commit).performClick();
        // Without the agreement checkbox, commit only shows a toast and the account stays. The
        // check runs during the click, so no wait is needed.
        assertEquals("请先同意注销协议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.usersByToken.containsKey(user.token));

        // The agreement link opens XieyiActivity, whose title shows the cancel agreement.
        dialog.findViewById(R.id.tv_xieyi).performClick();
        XieyiActivity xieyi = open(XieyiActivity.class, started(XieyiActivity.class));
        assertEquals("注销协议", text(xieyi.getWindow().getDecorView(), R.id.tv_title));

        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        // With the box checked, commit ends the account: the stored token becomes "", the server
        // drops the token, and both the settings screen and the cancel screen finish.
        dialog.findViewById(R.id.tv_commit).performClick();
        started(WxLoginActivity.class);
        assertEquals("", token());
        assertFalse(server.usersByToken.containsKey(user.token));
        assertTrue(setting.isFinishing() && logOut.isFinishing());
    }
}
