/*
 * Shows this device's Firebase Cloud Messaging token in a text field and lets the user copy it to
 * the clipboard, after consent is applied through ConsentManager. The token request is
 * asynchronous. Its completion callback fills the field, hands the token to ActionListener, and
 * only then attaches the copy button's listener, so taps before that do nothing. The advertising
 * ID info is printed in the background.
 */
package com.app.infoligaindonesia.features.test

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.ads.ConsentManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import action.listener.ActionListener

class ViewToken : AppCompatActivity() {

    private fun logAdvertisingId() {
        // getAdvertisingIdInfo blocks while it queries Google Play services, so it runs on the IO
        // dispatcher inside lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO) {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@ViewToken)
            // Sekarang di sini kita punya Android Advertising ID
            println("AdvertisingId: $adInfo")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_token)

        ConsentManager(this).applyConsent()

        val etToken = findViewById<EditText>(R.id.editText)!!
        val btnCopy = findViewById<Button>(R.id.copyButton)!!

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            var token = if (task.isSuccessful) task.result else null
            findViewById<EditText>(R.id.editText)!!.setText(token)
            // The fetched token (null when the fetch failed, leaving the field empty) goes both into
            // the field and to ActionListener.
            ActionListener.onTokenReceived(token)

            btnCopy.setOnClickListener {
                // Reads the field's current text, so anything the user typed over the token is
                // what gets copied.
                val token = etToken.text.toString()
                if (token.isEmpty()) {
                    Toast.makeText(this@ViewToken, "Token not filled yet", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                val clipData = ClipData.newPlainText("Your token", token)
                // A missing clipboard service is skipped without any message.
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
                clipboardManager?.setPrimaryClip(clipData)
            }
        }

        logAdvertisingId()
    }
}
