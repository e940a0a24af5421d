package app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the program: `mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false`. MainActivity under
 * Robolectric, the device offline; once the data have loaded, the screen goes to target/screen.png and its texts
 * are printed. (Not a test: surefire's name patterns leave it out of `mvn test`.)
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val screen = AppScreen.launch().waitForData()
        val png = screen.savePng("target/screen.png")
        println("screen: ${png.path} (${screen.host.width}x${screen.host.height})")
        screen.texts().forEach { println("  $it") }
        screen.close()
    }
}
