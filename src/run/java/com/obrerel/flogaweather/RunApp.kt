package com.obrerel.flogaweather

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obrerel.flogaweather.ui.activities.MainActivity
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as its users do, under Robolectric (the Android host here): the server stand-in
 * from stubs/ on 127.0.0.1, the launcher activity of the manifest, then prints the texts on the
 * screen and saves a screenshot to target/screen.png. Run by `mvn -q -Prun test` (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {

    @Test
    fun run() {
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder("java", "stubs/server/StubServer.java", "$port")
            .redirectErrorStream(true).start()
        try {
            server.inputStream.bufferedReader().readLine()
            for (name in listOf("weather.api.url", "supabase.api.url"))
                System.setProperty(name, "http://127.0.0.1:$port/")
            var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The launcher hands over to the activity it starts (the intro on a first launch).
            shadowOf(activity).nextStartedActivity?.let {
                activity = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
            }
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(100)
            }
            val root = activity.window.decorView
            printTexts(root)
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/screen.png")
        } finally {
            server.destroy()
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
