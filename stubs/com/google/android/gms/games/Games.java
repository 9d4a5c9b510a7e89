// Stand-in for Play Games services (play-services-games): the leaderboards.
// The real one is only in Google's Maven repository, not reached here, and sign-in needs Play services.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final String API = "games";
    public static final LeaderboardApi Leaderboards = new LeaderboardApi();

    // Keeps the best submitted score of each leaderboard on the device.
    public static class LeaderboardApi {

        public void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
            SharedPreferences scores = scores(client);
            long best = Math.max(score, scores.getLong(leaderboardId, Long.MIN_VALUE));
            scores.edit().putLong(leaderboardId, best).commit();
            Log.i("Games", "submitScore " + leaderboardId + " " + score + " best " + best);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboard_id", leaderboardId);
            SharedPreferences scores = scores(client);
            if (scores.contains(leaderboardId)) {
                intent.putExtra("score", scores.getLong(leaderboardId, 0));
            }
            return intent;
        }

        private static SharedPreferences scores(GoogleApiClient client) {
            return client.getContext().getSharedPreferences("games_leaderboards", Context.MODE_PRIVATE);
        }
    }
}
