/*
 * Hosts the AI screen: a single AiMainFragment sits in fl_container and receives the intent's
 * optional search text when it is present. After any activity result, the screen rechecks
 * microphone permission and then drives the fragment's voice dialog or its permission helper. Back
 * presses are forwarded to the fragment.
 */
package com.soltetec.newstar.module.ai

import android.Manifest
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.StatusBarHelper

/**
 * AI主页面
 */
class AiMainActivity : NBBaseActivity<NBPresenter<*, *>>() {
    private val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO
    )

    /**
     * Set in onCreate to either a restored fragment or a new one. onActivityResult and
     * onBackPressed rely on it being initialised.
     */
    private lateinit var aiMainFragment: AiMainFragment

    private var searchContent: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.anim_center_fade_in, R.anim.anim_activity_stay)
        super.onCreate(savedInstanceState)
        readSearchContent()
        setContentView(R.layout.activity_ai_main)
        //修改状态栏
        StatusBarHelper.setStatusBarColor2(this, R.color.white)
        StatusBarHelper.setLegacyStatusBarDarkMode(true, false, this)
        // Looking the fragment up by its tag lets a re-created activity reuse the fragment the
        // manager restored. Adding only when none is found keeps a single copy in the container.
        val restored = supportFragmentManager.findFragmentByTag(AiMainFragment::class.java.simpleName) as? AiMainFragment
        // A missing extra (null) and empty text both select the no-argument constructor.
        aiMainFragment = restored ?: if (searchContent.isNullOrEmpty()) {
            AiMainFragment()
        } else {
            AiMainFragment.newInstance(searchContent!!)
        }
        if (restored == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, aiMainFragment, AiMainFragment::class.java.simpleName).commit()
        }
    }

    private fun readSearchContent(){
        if (intent == null){
            return
        }
        searchContent = intent.getStringExtra("search_content")
    }
    @TargetApi(Build.VERSION_CODES.M)
    private fun checkPermissions(): Boolean {
        var result = true
        for (permission in permissions) {
            if ((checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)) {
                result = false
                break
            }
        }
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissions()) {
                aiMainFragment.permissionHelper?.dismissDialog()
                aiMainFragment.showVoiceDialog()
            } else {
                aiMainFragment.permissionHelper?.setMicroHidden(false)
            }
        }

    }

    /**
     * super.onBackPressed is not called, so the default back behaviour does not run here. What
     * follows depends on the fragment's onPlaceholder.
     */
    override fun onBackPressed() {
        aiMainFragment.onPlaceholder()
        overridePendingTransition(0, R.anim.anim_right_top_pack_out)
    }
}
