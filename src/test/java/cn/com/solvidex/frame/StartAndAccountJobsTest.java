package cn.com.solvidex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.impl.module.home.AccountUnbindActivity;
import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.impl.module.home.HomeMyInfoActivity;
import cn.com.solvidex.frame.impl.module.home.HomeSetupActivity;
import cn.com.solvidex.frame.impl.module.modify_ps.ForgetPasswordActivity;
import cn.com.solvidex.frame.impl.module.modify_ps.InputAccountNumberActivity;
import cn.com.solvidex.frame.impl.module.modify_ps.ModifyPSActivity;
import cn.com.solvidex.frame.impl.module.home.UnbindUserActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.base.FirstActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.base.QRCodeActivity;
import cn.com.solvidex.frame.module.base.config.MenuModel;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.module.nfc.NfcActivity;
import cn.com.solvidex.frame.module.nfc.NfcBindRoomActivity;
import standin.nfc.TagStandIn;
import stubserver.StubServer;
import unnamed.MenuItem;

/** Section A of the jobs: start-up, account and home. */
public class StartAndAccountJobsTest extends AppTest {

    /** Jobs here change accounts (passwords, bindings): each test starts from the seeded records. */
    @After
    public void reseedServer() throws Exception {
        StubServer.stop();
        StubServer.start(PORT);
    }

    /** A phone that already has the newest version the server offers (2.0): the app starts without an update. */
    static void newestInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
    }

    static final String SERVED_UPDATE = "stubs/server/data/apps/app-android/zhangszz-2.0.apk";

    /**
     * The installed app is signed by installedSigner; the system's package parser (not in Robolectric) reads the
     * downloaded archive as the served 2.0 package. Returns where the download goes.
     */
    static java.io.File servedUpdate(Signature installedSigner) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{installedSigner};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.versionCode = 2;
        archive.signatures = new Signature[]{signer(new java.io.File(SERVED_UPDATE))};
        java.io.File apk = new java.io.File(MyApplication.getCachePath(), "apk/zhangszz-2.0.apk");
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    static MyContexts contexts() {
        return MyApplication.getInstance().getContexts();
    }

    /**
     * J01: the app as built (release 1.0) is sent to the app by another app; the server offers 2.0: the user allows
     * installs from the app, the package is downloaded, checked against the installed app's signer and handed to
     * the system installer.
     */
    @Test
    public void j01_newVersionIsDownloadedCheckedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.io.File served = new java.io.File(SERVED_UPDATE);
        java.io.File apk = servedUpdate(signer(served));

        Intent call = new Intent(app, DefaultLoginPage.class).putExtra("mainActivity", HomeActivity.class.getName());
        DefaultLoginPage page = Robolectric.buildActivity(DefaultLoginPage.class, call).setup().get();
        Intent settings = nextStarted();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(page).receiveResult(settings, Activity.RESULT_OK, null);

        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(served.toPath()), java.nio.file.Files.readAllBytes(apk.toPath())));
    }

    /** Rule of J01: a phone that refuses the app storage access still gets the update, which is kept in the app's own cache. */
    @Test
    public void updateGoesOnWhenStorageIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        servedUpdate(signer(new java.io.File(SERVED_UPDATE)));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent call = new Intent(app, DefaultLoginPage.class).putExtra("mainActivity", HomeActivity.class.getName());
        DefaultLoginPage page = Robolectric.buildActivity(DefaultLoginPage.class, call).setup().get();
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
    }

    /** J02: with a token saved by an earlier login, the loading screen logs in by token and opens home. */
    @Test
    public void j02_savedTokenLogsInFromLoadingScreen() {
        newestInstalled();
        login("zhangsan", "Zs@123456");
        String token = contexts().getToken();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        next(first, HomeActivity.class);
        assertEquals(token, contexts().getToken());
        assertTrue(contexts().hasMenu("光端子巡检"));
    }

    /** J03: a legacy provincial account logs in with password and captcha, picks its city and reaches home. */
    @Test
    public void j03_legacyAccountPicksCityAndReachesHome() {
        HomeActivity home = loginLegacy("lisi", "Ls@123456", "宁波市");
        assertNotNull(home);
        assertEquals("574", contexts().getShardingId());
        assertEquals("李四", contexts().getCname());
    }

    /** J05: phone number + picture captcha bring an SMS code; the code logs in and reaches home. */
    @Test
    public void j05_smsCodeLogsIn() {
        DefaultLoginPage page = start();
        click(page, R.id.switch_login_text);
        type(page, R.id.first_input, "13800000001");
        type(page, R.id.auth_code_input, captcha(page));
        click(page, R.id.get_code_button);
        await(() -> StubServer.sms("13800000001") != null);
        assertFalse(page.getCodeButton.isEnabled());
        type(page, R.id.second_input, StubServer.sms("13800000001"));
        page.agreementCheck.setChecked(true);
        click(page, R.id.login_button);
        next(page, HomeActivity.class);
        assertEquals("zhangsan", contexts().getUserName());
    }

    /** J06: forgot password: the account's phone gets an SMS code, the new password is set and logs in. */
    @Test
    public void j06_forgotPasswordResetBySms() {
        DefaultLoginPage page = start();
        type(page, R.id.first_input, "lisi");
        click(page, R.id.forget_account_text);
        InputAccountNumberActivity account = next(page, InputAccountNumberActivity.class);
        assertEquals("lisi", account.accountEdit.getText().toString());
        account.nextButton.performClick();
        ForgetPasswordActivity reset = next(account, ForgetPasswordActivity.class);
        assertEquals("13800000***", reset.mobileEdit.getText().toString());
        reset.sendCodeButton.performClick();
        await(() -> StubServer.sms("13800000002") != null);
        reset.authCodeEdit.setText(StubServer.sms("13800000002"));
        reset.newPasswordEdit.setText("Reset#2024");
        blur(reset.newPasswordEdit);
        reset.confirmPasswordEdit.setText("Reset#2024");
        blur(reset.confirmPasswordEdit);
        reset.submitButton.performClick();
        await(() -> dialogText().contains("密码修改成功"));
        confirmDialog();
        started(reset, DefaultLoginPage.class);
        for (Map<String, Object> user : StubServer.records("users")) {
            if ("lisi".equals(user.get("username"))) {
                assertEquals("Reset#2024", user.get("password"));
            }
        }
    }

    /** J07: the logged-in user changes the password from the drawer; the new one logs in. */
    @Test
    public void j07_changePassword() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ModifyPSActivity modify = drawer(home, "密码修改", ModifyPSActivity.class);
        assertEquals("zhangsan", modify.usernameView.getText().toString());
        modify.oldPasswordInput.setText("Zs@123456");
        modify.newPasswordInput.setText("Np@654321");
        blur(modify.newPasswordInput);
        modify.confirmPasswordInput.setText("Np@654321");
        modify.submitButton.performClick();
        await(() -> dialogText().contains("密码修改成功"));
        confirmDialog();
        next(modify, HomeActivity.class);
        login("zhangsan", "Np@654321");
    }

    /** J07 rules: a weak new password is refused on the screen, also on submit; a wrong old one by the server, which keeps the old. */
    @Test
    public void j07_rulesRefuseWeakNewAndWrongOldPassword() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ModifyPSActivity modify = drawer(home, "密码修改", ModifyPSActivity.class);
        String[][] weak = {{"Ab@1234", "密码长度不能低于八位"}, {"zhangsan@1", "密码里不能有用户名"}, {"12345678", "密码不能单纯是数字"}};
        for (String[] rule : weak) {
            modify.newPasswordInput.setText(rule[0]);
            blur(modify.newPasswordInput);
            assertEquals(rule[1], modify.errorView.getText().toString());
            assertFalse(modify.confirmPasswordInput.isEnabled());
        }
        // typed last, with the field still focused, a weak one is refused on submit too
        modify.oldPasswordInput.setText("Zs@123456");
        modify.newPasswordInput.setText("abcdefgh1");
        modify.confirmPasswordInput.setText("abcdefgh1");
        modify.submitButton.performClick();
        await(() -> dialogText().contains("密码里必须有特殊字符"));
        confirmDialog();
        modify.oldPasswordInput.setText("Wrong@123");
        modify.newPasswordInput.setText("Np@654321");
        modify.confirmPasswordInput.setText("Np@654321");
        modify.submitButton.performClick();
        await(() -> dialogText().contains("原密码不正确"));
        confirmDialog();
        assertNull(shadowOf(modify).getNextStartedActivity());
        login("zhangsan", "Zs@123456");
    }

    /** J10: my info shows the account's details; a new avatar picked from the album is uploaded and stored. */
    @Test
    public void j10_myInfoAndAvatarUpload() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        HomeMyInfoActivity info = drawer(home, "个人信息", HomeMyInfoActivity.class);
        assertTrue(rows(info).contains("登陆名|zhangsan"));
        assertTrue(rows(info).contains("所属本地网|杭州市"));
        assertTrue(rows(info).contains("版本号|1.0"));

        home.avatarView.performClick();
        pickInDialog("相册");
        Intent album = started(home, com.dradatro.common.activities.MyAlbumActivity.class);
        String picked = photoFile().getAbsolutePath();
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("imagePath", picked));
        await(() -> !"\"files/seed.png\"".equals(ask("10017/4", "{}")));
        assertTrue(ask("10017/4", "{}").matches("\"files/\\w+\\.jpg\""));
    }

    /**
     * J08: home shows the tiles of the user's server menus plus the common ones; a tile below the first screen is
     * scrolled to and opens its screen.
     */
    @Test
    public void j08_homeShowsPermittedTilesAndOpensOne() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        List<String> types = new ArrayList<>();
        for (int i = 0; i < home.menuGridAdapter.getCount(); i++) {
            types.add(((MenuModel) home.menuGridAdapter.getItem(i)).type);
        }
        assertTrue(types.contains("光端子巡检"));
        assertTrue(types.contains("公共"));
        // the tile stands below the first screen: the user scrolls down to it and taps it
        assertFalse(tile(home, "光端子巡检").getGlobalVisibleRect(new android.graphics.Rect()));
        openTile(home, "光端子巡检", cn.com.solvidex.frame.impl.module.portInspection.InspectionQueryActivity.class);

        HomeActivity lisiHome = loginLegacy("lisi", "Ls@123456", "杭州市");
        for (int i = 0; i < lisiHome.menuGridAdapter.getCount(); i++) {
            assertFalse("光端子巡检".equals(((MenuModel) lisiHome.menuGridAdapter.getItem(i)).type));
        }
    }

    /** J09: another app opens the launcher with an action; after login the app jumps to that function. */
    @Test
    public void j09_externalCallJumpsToFunctionAfterLogin() {
        newestInstalled();
        Intent call = new Intent(MyApplication.getInstance(), DefaultLoginPage.class);
        call.putExtra("action", "6");
        call.putExtra("device_name", "OLT-01");
        DefaultLoginPage page = Robolectric.buildActivity(DefaultLoginPage.class, call).setup().get();
        await(() -> page.verifyLayout.getVisibility() == View.GONE);
        type(page, R.id.first_input, "zhangsan");
        type(page, R.id.second_input, "Zs@123456");
        type(page, R.id.auth_code_input, captcha(page));
        page.agreementCheck.setChecked(true);
        click(page, R.id.login_button);
        cn.com.solvidex.frame.module.device.DeviceQueryActivity query =
                next(page, cn.com.solvidex.frame.module.device.DeviceQueryActivity.class);
        cn.com.solvidex.frame.entity.extra.dev.DeviceQueryExtraModel extra =
                (cn.com.solvidex.frame.entity.extra.dev.DeviceQueryExtraModel) query.getIntent().getSerializableExtra("DeviceQueryExtraModel");
        assertEquals("OLT-01", extra.device_name);

        // Called again with a token saved: no login form, straight to the function.
        Intent again = new Intent(call).putExtra("action", "7");
        DefaultLoginPage second = Robolectric.buildActivity(DefaultLoginPage.class, again).setup().get();
        next(second, cn.com.solvidex.frame.impl.module.addresource.ResTypesMenuActivity.class);
    }

    /** J11: settings → deregister this phone: the server drops the binding and the session, the app returns to login. */
    @Test
    public void j11_deregisterAndLogOut() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        HomeSetupActivity setup = drawer(home, "系统设置", HomeSetupActivity.class);
        ListView list = setup.menuList;
        list.performItemClick(null, 0, 0);
        confirmDialog();
        await(() -> dialogText().contains("账号解除绑定成功"));
        confirmDialog();
        next(setup, DefaultLoginPage.class);
        assertNull(contexts().getToken());
    }

    /** J12: the drawer shows the app-download QR code. */
    @Test
    public void j12_appDownloadQrCode() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        QRCodeActivity qr = drawer(home, "APP二维码", QRCodeActivity.class);
        assertEquals("APP二维码", ((TextView) qr.findViewById(R.id.text_title)).getText().toString());
        assertTrue(qr.descText.getText().toString().contains("下载掌上综资安卓APP"));
        assertNotNull(qr.qrImage.getDrawable());
    }

    /** J13: an administrator finds a bound account and unbinds it from its phone. */
    @Test
    public void j13_adminUnbindsAccount() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        UnbindUserActivity query = drawer(home, "账号解绑（管理员专用）", UnbindUserActivity.class);
        query.accountInput.setText("lisi");
        query.queryButton.performClick();
        AccountUnbindActivity list = next(query, AccountUnbindActivity.class);
        await(() -> list.bindUserList.size() == 1);
        assertEquals("lisi", list.bindUserList.get(0).username);
        list.listView.performItemClick(null, 0, 0);
        clickText(list.listContainer, "解绑");
        await(() -> dialogText().contains("您对lisi账号解绑操作成功"));
        confirmDialog();
        assertEquals("[]", ask("inventory/dispatch.json?", "METHOD=26&ACTION=503&username=lisi"));
        assertNotNull(loginLegacy("lisi", "Ls@123456", "杭州市")); // the unbound account still logs in, binding its new phone
    }

    /** J14: a provincial account switches its local network: new token and sharding id. */
    @Test
    public void j14_switchLocalNetwork() {
        HomeActivity home = loginLegacy("lisi", "Ls@123456", "杭州市");
        String token = contexts().getToken();
        drawerItem(home, "切换本地网");
        await(() -> dialogHasItem("温州市"));
        pickInDialog("温州市");
        await(() -> !token.equals(contexts().getToken()));
        assertEquals("577", contexts().getShardingId());
    }

    /** J14 without network: the list of local networks can't be had; the waiting dialog closes, the screen is not stuck. */
    @Test
    public void j14_noNetworkClosesWaitingDialog() {
        HomeActivity home = loginLegacy("lisi", "Ls@123456", "杭州市");
        StubServer.stop();
        drawerItem(home, "切换本地网");
        await(() -> !dialog().isShowing());
    }

    /** J15: the badge counts unread notices; reading one from the top-right menu lowers it. */
    @Test
    public void j15_readNoticeLowersBadge() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        await(() -> home.noticeCount == 3);
        // the count stands on the corner of the 更多 button, drawn over it
        assertTrue("3".contentEquals(home.badgeView.getText()) && home.badgeView.getZ() >= home.moreButton.getZ());
        cn.com.solvidex.frame.impl.module.notice.NoticeListActivity list =
                topRight(home, "系统公告", cn.com.solvidex.frame.impl.module.notice.NoticeListActivity.class);
        await(() -> list.notices.size() == 3);
        list.listView.performItemClick(null, 1, 1);
        cn.com.solvidex.frame.impl.module.notice.NoticeInfoActivity info =
                next(list, cn.com.solvidex.frame.impl.module.notice.NoticeInfoActivity.class);
        assertTrue(rows(info).contains("标题|" + list.notices.get(0).title));
        await(() -> home.noticeCount == 2);
    }


    /** J16: a room, a device and an ODF label scanned from home, standing at each, open that room, device and ODF (marked scanned once it has a photo); a pre-made label its routes. */
    @Test
    public void j16_scanRoomAndDeviceLabels() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        standAt(30.2751, 120.1561);
        click(home, R.id.scan_btn);
        scan(home, "ID:201;NAME:文三路综合机房;ROOM:文三路综合机房");
        await(() -> dialogText().contains("资源必须上传照片")); // the photos of special device 401 are not the room's
        confirmDialog();
        Intent room = started(home, cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity.class);
        assertEquals("201", ((cn.com.solvidex.frame.entity.local.DevRoomExtraModel)
                room.getSerializableExtra(cn.com.solvidex.frame.entity.local.DevRoomExtraModel.TAG)).id);
        click(home, R.id.scan_btn);
        scan(home, "ID:1;NAME:文三路OBD01;CODEINEMS:SB-001;ASSET_CODE:000100001;SPEC_ID:1020200006");
        await(() -> dialogText().contains("资源必须上传照片")); // nor are they device 1's
        confirmDialog();
        Intent device = started(home, cn.com.solvidex.frame.impl.module.healthRecord.device.DeviceHealthDisplayActivity.class);
        assertEquals("1", ((cn.com.solvidex.frame.entity.local.DevDeviceExtraModel)
                device.getSerializableExtra(cn.com.solvidex.frame.entity.local.DevDeviceExtraModel.TAG)).id);
        click(home, R.id.scan_btn);
        scan(home, "ID:3201;SPEC_ID:1020000000"); // no room on it: the spec the server gives for the id opens the ODF screen
        await(() -> dialogText().contains("资源必须上传照片")); // near enough; no photo of it yet, so no scanned mark
        confirmDialog();
        Intent odfScreen = started(home, cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity.class);
        assertEquals("3201", ((cn.com.solvidex.frame.entity.local.DevOdfQueryExtra) odfScreen.getSerializableExtra(cn.com.solvidex.frame.entity.local.DevOdfQueryExtra.TAG)).devId);
        cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity odf = Robolectric.buildActivity(cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity.class, odfScreen).setup().get();
        await(() -> odf.infoLayout.adapter.getCount() > 12);
        odf.infoLayout.listView.performItemClick(null, odf.infoLayout.adapter.getCount() - 1, 0); // 查看照片: a photo taken there
        com.dradatro.common.photo_show.PhotoGridShowActivity grid = Robolectric.buildActivity(com.dradatro.common.photo_show.PhotoGridShowActivity.class,
                started(odf, com.dradatro.common.photo_show.PhotoGridShowActivity.class)).setup().get();
        grid.bottomButton.performClick();
        shadowOf(grid).receiveResult(new Intent(grid, com.dradatro.common.photo_upload.PhotoUploadActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photosPath", uploadPhoto(grid)));
        await(() -> grid.adapter.getItemCount() == 1);
        click(home, R.id.scan_btn);
        scan(home, "ID:3201;SPEC_ID:1020000000"); // with its photo, the label marks it scanned and opens it, as its screen then reads
        await(() -> "1".equals(GResAndInspectionJobsTest.record("odfs", "3201").get("is_scan")));
        cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity marked = Robolectric.buildActivity(cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity.class,
                started(home, cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity.class)).setup().get();
        await(() -> SpaceResourceJobsTest.rows(marked.infoLayout.adapter).contains("二维码已扫描|是"));
        click(home, R.id.scan_btn);
        scan(home, "YZ5710001000001"); // a pre-made label opens the optical routes it is bound to
        Intent routes = started(home, cn.com.solvidex.frame.impl.module.gl.GluListByPreLabelActivity.class);
        assertEquals("YZ5710001000001", ((cn.com.solvidex.frame.entity.local.DevGluExtraModel)
                routes.getSerializableExtra(cn.com.solvidex.frame.entity.local.DevGluExtraModel.TAG)).preLabel);
    }

    /** J17: an ODF label scanned far from the ODF; the user reports the wrong scan of that ODF with a photo. */
    @Test
    public void j17_reportWrongScanWithPhoto() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        standAt(30.3100, 120.2000);
        click(home, R.id.scan_btn);
        scan(home, "ID:1202;NAME:文三路ODF02;ROOM:文三路综合机房;SPEC_ID:1020000000");
        await(() -> dialogText().contains("问题提交"));
        assertTrue(dialogText().contains("超出500米"));
        clickInDialog("问题提交");
        cn.com.solvidex.frame.module.scan.ScanErrorSubmitActivity report =
                next(home, cn.com.solvidex.frame.module.scan.ScanErrorSubmitActivity.class);
        await(() -> report.submitButton != null);
        assertTrue(String.valueOf(rows(report)), rows(report).contains("资源编码|ODF-002") && rows(report).contains("资源类型|光配线架"));
        report.photoButton.performClick();
        java.util.ArrayList<String> photos = uploadPhoto(report);
        shadowOf(report).receiveResult(new Intent(report, com.dradatro.common.photo_upload.PhotoUploadActivity.class),
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("photosPath", photos));
        DevBaseListAdapterItemModel notes = (DevBaseListAdapterItemModel) ((unnamed.DevBaseListAdapter) report.adapter).findItemById(report.problemDetailRow);
        notes.rightListener.name = "现场为空地，机房已搬迁";
        report.submitButton.performClick();
        await(() -> dialogText().contains("扫描问题提交成功"));
        List<Map<String, Object>> reports = StubServer.records("scan_errors");
        assertEquals("ODF-002", reports.get(reports.size() - 1).get("code"));
    }


    /** J18: the tag of a room held to the phone on the NFC screen opens that room. */
    @Test
    @Config(shadows = {TagStandIn.ShadowTagTechnology.class, TagStandIn.ShadowNdef.class})
    public void j18_nfcTagIdentifiesRoom() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ActivityController<NfcActivity> nfc = openNfc(home);
        NdefMessage content = new NdefMessage(NdefRecord.createTextRecord("en", "ID:201;SPEC_ID:1010000000;"));
        nfc.newIntent(TagStandIn.discovered(TagStandIn.tag("04A1B2C3D4E501", content)));
        Intent room = started(nfc.get(), cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity.class);
        assertEquals("201", ((DevRoomExtraModel) room.getSerializableExtra(DevRoomExtraModel.EXTRA_KEY)).id);
    }

    /** J19: a blank tag is bound to a room picked by code; the tag gets the room's content, the server the binding. */
    @Test
    @Config(shadows = {TagStandIn.ShadowTagTechnology.class, TagStandIn.ShadowNdef.class})
    public void j19_bindBlankTagToRoom() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ActivityController<NfcActivity> nfc = openNfc(home);
        android.nfc.Tag blank = TagStandIn.tag("04FFEE0000AA07", null);
        nfc.newIntent(TagStandIn.discovered(blank));
        ActivityController<NfcBindRoomActivity> bind = Robolectric.buildActivity(NfcBindRoomActivity.class,
                started(nfc.get(), NfcBindRoomActivity.class)).setup();
        bind.newIntent(TagStandIn.discovered(blank)); // held up before a room is picked, the tag changes nothing
        clickText(bind.get().findViewById(R.id.layoutRoom), "选择");
        cn.com.solvidex.frame.impl.module.room.RoomQueryActivity query =
                next(bind.get(), cn.com.solvidex.frame.impl.module.room.RoomQueryActivity.class);
        query.codeInput.setText("JF-003");
        query.queryButton.performClick();
        cn.com.solvidex.frame.impl.module.room.RoomListActivity list =
                next(query, cn.com.solvidex.frame.impl.module.room.RoomListActivity.class);
        await(() -> list.roomList.size() == 1);
        list.listView.performItemClick(null, 0, 0);
        bind.newIntent(started(list, NfcBindRoomActivity.class));
        bind.get().findViewById(R.id.buttonConfirm).performClick();
        await(() -> dialogText().contains("电子标签一经绑定则不允许再次修改"));
        confirmDialog();
        bind.newIntent(TagStandIn.discovered(blank));
        started(bind.get(), cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity.class);
        NdefRecord record = TagStandIn.written.get("04FFEE0000AA07").getRecords()[0];
        assertTrue(new String(record.getPayload(), java.nio.charset.StandardCharsets.UTF_8).endsWith("ID:203;SPEC_ID:1010000000;"));
        assertEquals("\"04FFEE0000AA07\"", ask("10021/1", "{\"roomId\":\"203\"}"));
    }


    /** Rule of J01: a package signed by another publisher is deleted, not installed. */
    @Test
    public void updateSignedByAnotherPublisherIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.io.File apk = servedUpdate(new Signature("308201a2"));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        Intent call = new Intent(app, DefaultLoginPage.class).putExtra("mainActivity", HomeActivity.class.getName());
        DefaultLoginPage page = Robolectric.buildActivity(DefaultLoginPage.class, call).setup().get();
        await(() -> "安装包校验失败".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        await(() -> page.verifyLayout.getVisibility() == View.GONE);
    }

    /** Rule of the login paths: a login tapped without the app's permissions asks for them, then goes on. */
    @Test
    public void loginAsksForMissingPermissionsThenGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        DefaultLoginPage page = start();
        type(page, R.id.first_input, "zhangsan");
        type(page, R.id.second_input, "Zs@123456");
        type(page, R.id.auth_code_input, captcha(page));
        page.agreementCheck.setChecked(true);
        click(page, R.id.login_button);
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        next(page, HomeActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** The input loses focus (the user moves on to the next field). */
    static void blur(View input) {
        input.getOnFocusChangeListener().onFocusChange(input, false);
    }

    /** The certificate an APK was signed with. */
    static Signature signer(java.io.File apk) throws Exception {
        try (java.util.jar.JarFile jar = new java.util.jar.JarFile(apk)) {
            java.util.jar.JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            readAll(jar.getInputStream(entry));
            return new Signature(entry.getCertificates()[0].getEncoded());
        }
    }

    /** The next screen (or system activity) the app asked for. */
    static Intent nextStarted() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the NFC screen from home's top-right menu on a phone whose NFC is on. */
    static ActivityController<NfcActivity> openNfc(HomeActivity home) {
        shadowOf(home.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(home)).setEnabled(true);
        tapTopRight(home, "电子标签");
        return Robolectric.buildActivity(NfcActivity.class, started(home, NfcActivity.class)).setup();
    }

    /** Puts the phone at a place (WGS-84), as the AMap location client reports it (GCJ-02). */
    static void standAt(double latitude, double longitude) {
        com.amap.api.maps2d.model.LatLng gcj = unnamed.CoordinateConverter.toGcj02(longitude, latitude);
        com.amap.api.location.AMapLocation location = new com.amap.api.location.AMapLocation("gps");
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        MyApplication.getInstance().getAppManager().locationListener.onLocationChanged(location);
    }

    /** The photo screen the caller opened: a picture taken with the camera is sent; answers the stored paths. */
    static java.util.ArrayList<String> uploadPhoto(Activity caller) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(caller).getNextStartedActivity()) != null);
        com.dradatro.common.photo_upload.PhotoUploadActivity upload = Robolectric.buildActivity(
                com.dradatro.common.photo_upload.PhotoUploadActivity.class, started[0]).setup().get();
        java.io.File jpg = photoFile();
        com.dradatro.common.photo_upload.MediaBean bean = new com.dradatro.common.photo_upload.MediaBean();
        bean.setPath(jpg.getAbsolutePath());
        java.util.ArrayList<com.dradatro.common.photo_upload.MediaBean> beans = new java.util.ArrayList<>();
        beans.add(bean);
        upload.onNewIntent(new Intent().putParcelableArrayListExtra("mediaBeans", beans));
        upload.doneButton.performClick();
        await(() -> dialogText().contains("照片上传成功"));
        confirmDialog();
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        return shadowOf(upload).getResultIntent().getStringArrayListExtra("photosPath");
    }

    /** A small JPEG as the camera leaves it in the app's files. */
    static java.io.File photoFile() throws Exception {
        java.io.File jpg = new java.io.File(MyApplication.getInstance().getCacheDir(), "photo-" + System.nanoTime() + ".jpg");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", jpg);
        return jpg;
    }

    /** The intent of the screen the given one started (that screen belongs to another job area). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Logs in with a legacy account, picking the city from the list the server offers. */
    static HomeActivity loginLegacy(String user, String password, String city) {
        DefaultLoginPage page = start();
        type(page, R.id.first_input, user);
        type(page, R.id.second_input, password);
        type(page, R.id.auth_code_input, captcha(page));
        page.agreementCheck.setChecked(true);
        click(page, R.id.login_button);
        await(() -> dialogHasItem(city));
        pickInDialog(city);
        return next(page, HomeActivity.class);
    }

    static void drawerItem(HomeActivity home, String title) {
        for (int i = 0; i < home.drawerListView.getCount(); i++) {
            if (title.equals(((MenuItem) home.drawerListView.getItemAtPosition(i)).title)) {
                home.drawerListView.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no drawer item " + title);
    }

    static <T extends Activity> T drawer(HomeActivity home, String title, Class<T> type) {
        drawerItem(home, title);
        return next(home, type);
    }

    /** Opens the home screen's top-right menu and taps the item of that name. */
    static <T extends Activity> T topRight(HomeActivity home, String title, Class<T> type) {
        tapTopRight(home, title);
        return next(home, type);
    }

    static void tapTopRight(HomeActivity home, String title) {
        home.moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // lays the popup's list out as the window would, then taps the row
        View content = home.popupMenu.contentView;
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        clickText(home.popupMenu.recyclerView, title);
    }

    /**
     * Asks the stand-in server directly, as the logged-in user: a form post to the dispatch API, or a JSON body to
     * a JSON endpoint; answers the envelope's data as JSON text.
     */
    static String ask(String path, String body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://127.0.0.1:" + PORT + "/OssMobile/" + path).openConnection();
            c.setDoOutput(true);
            boolean json = body.startsWith("{");
            c.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
            if (json) {
                c.setRequestProperty("X-Token", contexts().getToken());
            } else {
                body += "&token=" + contexts().getToken();
            }
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String answer = new String(readAll(c.getInputStream()), java.nio.charset.StandardCharsets.UTF_8);
            Object data = new org.json.JSONObject(answer).get("data");
            return data instanceof String ? "\"" + data + "\"" : String.valueOf(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<View> dialogViews() {
        List<View> views = new ArrayList<>();
        if (dialog() != null && dialog().isShowing()) {
            collect(dialog().getWindow().getDecorView(), views);
        }
        return views;
    }

    static String dialogText() {
        StringBuilder sb = new StringBuilder();
        for (View v : dialogViews()) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    static void clickText(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                // the tap lands on the row (or button) that holds the text
                while (!v.hasOnClickListeners() && v.getParent() instanceof View && v != root) {
                    v = (View) v.getParent();
                }
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no view with text " + text);
    }

    static void clickInDialog(String text) {
        clickText(dialog().getWindow().getDecorView(), text);
    }

    /** Taps the confirm button of the dialog on top. */
    static void confirmDialog() {
        dialog().findViewById(R.id.dialog_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView dialogList() {
        for (View v : dialogViews()) {
            if (v instanceof ListView) {
                return (ListView) v;
            }
        }
        return null;
    }

    static boolean dialogHasItem(String item) {
        ListView list = dialogList();
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return true;
            }
        }
        return false;
    }

    static void pickInDialog(String item) {
        ListView list = dialogList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no item " + item);
    }

    /** The rows of a list screen, each as its texts joined by "|". */
    static List<String> rows(DevBaseListActivity screen) {
        List<String> rows = new ArrayList<>();
        for (Object item : screen.adapter.getItems()) {
            if (item instanceof DevBaseListAdapterItemModel) {
                rows.add(String.join("|", ((DevBaseListAdapterItemModel) item).getTexts()));
            }
        }
        return rows;
    }
}
