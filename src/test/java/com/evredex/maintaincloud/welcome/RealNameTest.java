package com.evredex.maintaincloud.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Real-name certification of a new account. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Test
    public void certificationNeedsAValidIdCardAndOpensMain() {
        CurrentUser user = Session.logIn(Session.newAccount());
        Activity screen = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.et_name);
        EditText idCard = screen.findViewById(R.id.et_id_card);
        assertFalse(screen.findViewById(R.id.tv_submit).isEnabled());
        name.setText("钱多多");
        assertFalse(screen.findViewById(R.id.tv_submit).isEnabled());
        idCard.setText("110105194912310021");
        screen.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        idCard.setText("11010519491231002X");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(MainActivity.class, Screens.follow().getClass());
        UpdateUserInfoEntity.Data held = Service.call(Api.getApiServices(ApiServices.class)
                .queryUserInfo(user.getUserId(), user.getToken(), "app"), UpdateUserInfoEntity.class).getData();
        assertTrue(held.isCertState());
        assertEquals("钱多多", held.getRealName());
    }
}
