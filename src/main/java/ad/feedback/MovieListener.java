/*
 * Single-method callback that is handed an android.graphics.Movie.
 */
package ad.feedback;

import android.graphics.Movie;

public interface MovieListener {
    void onMovieReady(Movie movie);
}
