package com.fenvenor.batakonline.util.extensions

import android.text.TextUtils
import com.fenvenor.batakonline.util.TournamentTag

/**
 * Null-safe string comparison against this entry's tag.
 */
fun TournamentTag.equal(tag: String): Boolean {
    return TextUtils.equals(tag, this.tag)
}

/**
 * Null-safe comparison of a received tag with the given entry's tag. Its JVM name differs from
 * the extension above, which has the same JVM signature.
 */
@JvmName("equalTag")
fun equal(tournamentTag: TournamentTag, tag: String?): Boolean {
    return TextUtils.equals(tag, tournamentTag.tag)
}

// Unknown tags fall back to USERS
fun findTournamentTag(tag: String): TournamentTag {
    // Only these five tags are recognised; any other, including TOURNAMENTS, falls back to USERS.
    return when {
        TournamentTag.LEAVE.equal(tag) -> TournamentTag.LEAVE
        TournamentTag.CONNECT.equal(tag) -> TournamentTag.CONNECT
        TournamentTag.UPDATED.equal(tag) -> TournamentTag.UPDATED
        TournamentTag.FINISH.equal(tag) -> TournamentTag.FINISH
        TournamentTag.NOTIFICATION.equal(tag) -> TournamentTag.NOTIFICATION
        else -> TournamentTag.USERS
    }
}

// Writes back only items for which the mutator returned a different instance
fun <T> MutableList<T>.replace(mutator: ((T)->T)) {
    // Uses the list iterator so items are set in place without index bookkeeping.
    listIterator().let {
        while (it.hasNext()) {
            val item = it.next()
            val newItem = mutator(item)
            // Reference comparison: an equal but new instance is still written back.
            if (newItem !== item) {
                it.set(newItem)
            }
        }
    }
}

/**
 * Removes every item the predicate matches, in one pass through the iterator.
 */
fun <T> MutableList<T>.remove(mutator: ((T)->Boolean)) {
    listIterator().let {
        while (it.hasNext()) {
            if (mutator(it.next())) it.remove()
        }
    }
}
