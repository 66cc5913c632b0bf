/*
 * Tests for the poll dialog. A vote sends the answer, the dialog switches to percentages and a
 * tracker event is logged. Reopening the poll shows the result instead of the buttons. Before each
 * test the static votofoxon is reset to 0, because a static field outlives one test and each test
 * expects the state of a fresh process. openPoll opens the poll through the base activity, starts
 * LaunchVoteActivity from the intent it queued, and waits until the dialog's progress bar is GONE.
 */
package com.ixtarex.foxsports.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.LaunchVoteActivity;
import com.ixtarex.foxsports.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogsVotoFOXTest {

    @Before
    public void freshProcess() {
        DialogsVotoFOX.votofoxon = 0;
    }

    /** Opens the poll as the menu's entry does and waits for the question service's reply. */
    static Dialog openPoll(Activity from) {
        FoxSportsBaseActivity.pollVotoFOX(from);
        Activity vote = AppRunner.start(LaunchVoteActivity.class, AppRunner.started(LaunchVoteActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure message names the activity that was started, and the dialog must be both
        // present and showing.
        assertTrue(vote.getClass() + " shows no poll", dialog != null && dialog.isShowing());
        // The question and answers arrive asynchronously, and the progress bar goes GONE when they
        // are in.
        AppRunner.until(() -> dialog.findViewById(R.id.progressBar).getVisibility() == View.GONE, 15000);
        return dialog;
    }

    @Test
    public void aVoteSendsTheAnswerAndShowsTheServersPercentagesAlsoWhenThePollOpensAgain() {
        Activity launch = AppRunner.launch().get();
        Dialog poll = openPoll(launch);
        ListView list = (ListView) poll.findViewById(R.id.votofoxList);
        assertEquals("¿Quién gana el clásico de la fecha?", ((TextView) poll.findViewById(R.id.votofox_question)).getText().toString());
        // Before a vote, each answer shows with a question mark and a Votar button.
        assertEquals(Arrays.asList("Atlético Sierra Norte?", "Votar", "Club Río Claro?", "Votar", "Empate?", "Votar"), AppRunner.texts(list));

        // Voting on the first answer turns every row into its result, which is why the test waits
        // for respuesta_content to become visible.
        list.getChildAt(0).findViewById(R.id.button).performClick();
        AppRunner.until(() -> list.getChildAt(0).findViewById(R.id.respuesta_content).getVisibility() == View.VISIBLE, 15000);
        assertEquals(Arrays.asList("Atlético Sierra Norte", "48%", "Club Río Claro", "34%", "Empate", "18%"), AppRunner.texts(list));
        // The first row's bar progress equals its percentage, 48.
        assertEquals(48, ((ProgressBar) list.getChildAt(0).findViewById(R.id.votofox_bar_result)).getProgress());
        // The vote must also log a Tracker entry whose message includes category=FSG_VotoFox.
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.contains("category=FSG_VotoFox")));

        poll.findViewById(R.id.close_popup).performClick();
        // Reopened after closing, the poll shows the question and the percentages with no Votar
        // buttons.
        Dialog again = openPoll(launch);
        assertEquals(Arrays.asList("¿Quién gana el clásico de la fecha?", "Atlético Sierra Norte", "48%", "Club Río Claro", "34%", "Empate", "18%"),
                AppRunner.texts(again.getWindow().getDecorView()));
    }
}
