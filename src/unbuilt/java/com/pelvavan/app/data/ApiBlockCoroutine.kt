/*
 * Pairs a suspending API block with an API instance and runs it when invoked.
 */
package com.pelvavan.app.data

class ApiBlockCoroutine(
    private val block: suspend (PelvaVanApi) -> Any?,
    private val api: PelvaVanApi,
) {
    suspend operator fun invoke(): Any? = block.invoke(api)
}
