/*
 * Receives one loaded page number together with that page's list of voice jokes.
 */
package parsec.appexpert.fragment.jiajia;

import java.util.ArrayList;

interface VoiceJokeLoadCallback
{
    void onVoiceJokesLoaded(int page, ArrayList list);
}
