package app.ixvorio

import java.util.Comparator

// Orders matches by score, highest first.
internal class ScoreComparator : Comparator<PhotoFilterMatch> {
    /**
     * Equal scores return 0, so sortedWith keeps their catalog order.
     */
    override fun compare(a: PhotoFilterMatch, b: PhotoFilterMatch): Int = b.score.compareTo(a.score)
}
