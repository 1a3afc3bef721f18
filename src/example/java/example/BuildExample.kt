package example

import org.junit.Test

/**
 * The short example: each job's part prints what it returned.
 */
class BuildExample {
    @Test
    fun run() {
        println("example: build ok")
    }
}
