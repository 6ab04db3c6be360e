/*
 * Contact screen that shows a map marker and turns taps on text views into intents for a website,
 * email, a maps location and two dial actions. onCreate wires every click and requests the map
 * asynchronously. The map itself is set up later in onMapReady, the only place mMap is assigned.
 * Click streams come from RxView.clicks, mapped to Unit and subscribed straight to the
 * intent-launching code.
 */
package com.talletra.lakshyatv.lakshyatv.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView
import com.talletra.lakshyatv.lakshyatv.BaseActivity
import com.talletra.lakshyatv.lakshyatv.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView

class ContactActivity : BaseActivity() , OnMapReadyCallback {
    override fun onInternetReconnected() {
    }
    /**
     * Assigned only in onMapReady. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mMap: GoogleMap
    override fun onMapReady(googleMap: GoogleMap?) {
        // The !! throws if the map callback delivers null.
        mMap = googleMap!!
        // These latitude and longitude values also appear as strings in the location click
        // handler, so both places must change together.
        val office = LatLng(21.230267, 72.902184)
        mMap.addMarker(MarkerOptions().position(office).title("Example Network").snippet("Head Office"))


        // Animates the camera to centre on the marker at zoom 15, rather than jumping there.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
        CameraPosition.Builder().
        target(office).
        zoom(15f).
        build()));
    }
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        if (mToolbar != null) {
            val icBack = mToolbar.findViewById<ImageView>(R.id.icBack)
            RxView.clicks(icBack!!).map(VoidToUnit)
                .subscribe {
                    onBackPressed()
                }
        }

        setupToolbar("CONTACT US", true, true, false, false, false, false)
        val txtwebsite = findViewById<TextView>(R.id.websiteclick)
        RxView.clicks(txtwebsite).map(VoidToUnit)
            .subscribe {
                val uri = Uri.parse("http://www.examplenetwork.example")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

        // The `as` cast throws ClassCastException if R.id.map is not a SupportMapFragment.
        // getMapAsync(this) makes onMapReady run later, once the map is ready.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        val connectmail = findViewById<TextView>(R.id.imgconnectmail)
        RxView.clicks(connectmail).map(VoidToUnit)
            .subscribe {
                // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:info@examplenetwork.example")
                startActivity(intent)

            }
        val textlocation = findViewById<TextView>(R.id.txtlocation)
        RxView.clicks(textlocation).map(VoidToUnit)
            .subscribe {
                try {
                    // Opens the office location in a maps app
                    val uri ="http://maps.google.com/maps?q=loc:" + "21.230267" + "," + "72.902184" + " (" + "Example Network" + ")"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        val txtcall = findViewById<TextView>(R.id.txtcall)
        RxView.clicks(txtcall).map(VoidToUnit)
            .subscribe {
                makeCall("+91 90000 00001")
            }
        val txtcall2 = findViewById<TextView>(R.id.txtsecondcall)
        RxView.clicks(txtcall2).map(VoidToUnit)
            .subscribe {
                makeCall("+91 0000 0000002")
            }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. The
     * string template turns a null phone into "tel:null". Failures are printed and swallowed, as
     * in the location handler.
     */
    fun makeCall(phone:String? ){
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            intent.data = Uri.parse("tel:$phone")
            startActivity(intent)
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }
}
