/*
 * Checks the attendee filter rule over registration answers. Three users attend event 1, and a
 * fourth answered without attending. The answers are stored through the DAO's success listener as
 * if the server had returned them. Each filter is given as question ids with chosen options, and
 * the matching user ids come back sorted. Options within one question widen the match, each extra
 * question narrows it, and non-attendees never match.
 */
package com.jalnono.eccore.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.StaticResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/** The attendee filter: any chosen option of a question, every question with a choice, attendees only. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeFilterRuleTest {

    @Test
    public void optionsOfAQuestionWidenQuestionsNarrow() {
        Context context = RuntimeEnvironment.getApplication();
        // The chosen event is static state and is set before anything is saved.
        StaticResources.setEventChoosed("1");
        ArrayList<Attendee> attendees = new ArrayList<>();
        // Builds attendees 101, 102 and 103 for users 1, 2 and 3.
        for (String user : new String[]{"1", "2", "3"}) {
            Attendee attendee = new Attendee();
            attendee.setId("10" + user);
            attendee.setUser_id(user);
            attendees.add(attendee);
        }
        AttendeeManager.getInstance(context).saveList(attendees, null);
        // user 9 answered but does not attend
        HashMap<String, ArrayList<String>> answers = new HashMap<>();
        // Each user's chosen options, here one per question: a or b for q1 and x or y for q2.
        answers.put("1", list("a", "x"));
        answers.put("2", list("b", "x"));
        answers.put("3", list("a", "y"));
        answers.put("9", list("a", "x"));
        // The DAO's success listener is called directly with the map, as if the server had
        // returned it.
        AttendeeQuestionDao2.getInstance(context).insertAtendeeQuestionResponseSuccessListener(null).onResponse(answers);

        // q1 in {a, b} matches users 1, 2 and 3. User 9 answered a but is not an attendee.
        assertEquals("[1, 2, 3]", matching(context, "q1", list("a", "b")));
        // Adding q2 = x leaves only user 1: user 2 chose b and user 3 chose y.
        assertEquals("[1]", matching(context, "q1", list("a"), "q2", list("x")));
        // q1 in {a, b} with q2 = y keeps only user 3.
        assertEquals("[3]", matching(context, "q1", list("a", "b"), "q2", list("y")));
    }

    private static String matching(Context context, Object... filter) {
        HashMap<String, ArrayList<String>> selected = new HashMap<>();
        // Reads the arguments in pairs of question id and option list.
        for (int i = 0; i < filter.length; i += 2) selected.put((String) filter[i], (ArrayList<String>) filter[i + 1]);
        ArrayList<Object> ids = AttendeeQuestionDao2.getInstance(context).getAttendeeResponsesByFiltering(selected);
        // A TreeSet sorts the ids and drops duplicates, so the string comparison does not depend
        // on the order the DAO returns.
        return new TreeSet<>(ids).toString();
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(List.of(items));
    }
}
