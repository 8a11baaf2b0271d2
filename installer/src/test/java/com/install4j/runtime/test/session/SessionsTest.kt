/*
 * Exercises the Kotlin helpers: useSession runs a block on a started installer session, onScreen
 * waits for a screen by id and runs a block on its handle, onCurrentScreen uses the screen already
 * shown, and indexing the session reads a variable. After a normal block and after a throwing one,
 * user.home no longer points at the media's home, which the session had used.
 */
package com.install4j.runtime.test.session

import com.install4j.api.test.session.get
import com.install4j.api.test.session.onCurrentScreen
import com.install4j.api.test.session.onScreen
import com.install4j.api.test.session.useSession
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** The Kotlin helpers: a session used in a block is closed after it, also when the block fails. */
class SessionsTest {
    @TempDir
    lateinit var tmp: Path

    @Test
    fun helpersDriveTheScreensAndCloseTheSession() {
        val media = TestMedia.create(tmp)
        media.installer("text").useSession {
            onScreen("text") {
                textField("name").setText("Kotlin")
                nextScreen()
            }
            // Indexing the session reads the variable that the name field set.
            assertEquals("Kotlin", this["name"])
            onCurrentScreen { assertEquals("finish", id) }
        }
        assertNotEquals(media.home.toString(), System.getProperty("user.home"))
        // The exception thrown inside onScreen passes out of useSession unchanged in type, after
        // the session is closed.
        assertThrows(IllegalStateException::class.java) {
            media.installer("text").useSession {
                onScreen("text") { throw IllegalStateException("stop") }
            }
        }
        assertNotEquals(media.home.toString(), System.getProperty("user.home"))
    }
}
