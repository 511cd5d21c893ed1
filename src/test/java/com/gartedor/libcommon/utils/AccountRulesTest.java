package com.gartedor.libcommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The checks the log-in, real-name and password screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void phoneCheckRejectsEmptyAndMalformedNumbersWithTheirMessages() {
        assertTrue(PhoneUtil.illegalPhoneNumber(""));
        ShadowLooper.idleMainLooper();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        assertTrue(PhoneUtil.illegalPhoneNumber("12345"));
        ShadowLooper.idleMainLooper();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());

        assertTrue(PhoneUtil.illegalPhoneNumber("23800138000"));
        assertFalse(PhoneUtil.illegalPhoneNumber("13800138000"));
    }

    @Test
    public void emailPatternTellsAddressesApart() {
        assertTrue(EmailUtil.isEmailAddress("ops.team@example.com"));
        assertFalse(EmailUtil.isEmailAddress("ops.team@"));
    }

    @Test
    public void idCardNeedsEighteenCharsAValidRegionDateAndChecksum() {
        assertTrue(IdCardUtil.isRealIdCard("11010519491231002x"));
        assertEquals("", IdCardUtil.IdentityCardVerification("11010519491231002x"));
        assertNotEquals("", IdCardUtil.IdentityCardVerification("110105194912310021"));   // wrong checksum
        assertNotEquals("", IdCardUtil.IdentityCardVerification("11010519491331002x"));   // month 13
        assertNotEquals("", IdCardUtil.IdentityCardVerification("99010519491231002x"));   // no such region
        assertNotEquals("", IdCardUtil.IdentityCardVerification("1101051949123100"));     // too short
        assertFalse(IdCardUtil.isRealIdCard("11010519491231002X"));                      // callers lower-case it
    }

    @Test
    public void passwordHashIsLowerHexMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.getMD5("123456"));
    }
}
