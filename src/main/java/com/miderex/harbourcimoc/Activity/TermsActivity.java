package com.miderex.harbourcimoc.Activity;

//用户协议
/**
 * The user agreement screen: the privacy policy screen (same layout, WebView and settings) on the
 * agreement page.
 */
public class TermsActivity extends PrivacyPolicyActivity {

    @Override
    public String getPageUrl() {
        return "https://reader.example/terms.html";
    }
}
