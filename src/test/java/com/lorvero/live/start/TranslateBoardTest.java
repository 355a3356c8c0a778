/*
 * Robolectric tests of the speech board for a logged-in user. They cover recognized speech added
 * to the list, typed text sent as a row and shown in a full-screen popup, phrase categories with a
 * custom phrase saved to the server, clearing the board and its stored history, and settings that
 * change later rows. `logIn` runs before each test and makes a server user the current one, so
 * every board opens as that user. History is seeded through the "cachelocationbean" preference as
 * JSON, where `mString` is the row text. Rows are read through the list adapter's own `getView`,
 * so the checks do not depend on layout having happened.
 */
package com.lorvero.live.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.iflytek.cloud.SpeechRecognizer;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.activity.SelectLanguageActivity;
import com.solrelix.listenlive.activity.TranslateActivity;
import com.solrelix.listenlive.activity.TranslateSettingActivity;
import com.solrelix.listenlive.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The speech board of a logged-in user: heard speech, typed text, phrases, clearing and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateBoardTest extends ServerTest {

    /**
     * The server id of the user made in `logIn`; the custom-phrase test looks up that user's
     * stored phrases with it.
     */
    private String uid;

    @Before
    public void logIn() {
        uid = server.addUser("13800000022", "credential", "李四");
        // Setting the uid on the application is what makes the board treat the user as logged in.
        DemoApplication.getInstance().setUid(uid);
    }

    @Test
    public void heardSpeechShowsInList() throws Exception {
        // The speak button checks the record-audio permission first, so it must be granted before
        // the board is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final TranslateActivity board = Robolectric.setupActivity(TranslateActivity.class);
        board.findViewById(R.id.imageView_speak).performClick();
        idleUntil(new Condition() {
            public boolean done() {
                // The recognizer must be listening before `hear` can feed it text; feeding it
                // earlier would not reach the board.
                return SpeechRecognizer.getRecognizer().isListening();
            }
        });
        SpeechRecognizer.getRecognizer().hear("今天天气很好");
        idleUntil(new Condition() {
            public boolean done() {
                // Two rows are expected: a notice that the other side is about to speak, then the
                // recognized sentence.
                return rowCount(board) == 2;
            }
        });
        assertEquals("对方将要讲话，请留意。", rowText(board, 0));
        assertEquals("今天天气很好", rowText(board, 1));
    }

    @Test
    public void typedTextIsSpokenAndShownFullScreen() throws Exception {
        TranslateActivity board = Robolectric.setupActivity(TranslateActivity.class);
        board.findViewById(R.id.imageView_write).performClick();
        ((EditText) board.findViewById(R.id.et_sendmessage_trans)).setText("请帮我叫出租车");
        // Sending adds the row and opens the popup on the main thread, so both are checked without
        // waiting.
        board.findViewById(R.id.btn_more_trans).performClick();
        assertEquals("请帮我叫出租车", rowText(board, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("请帮我叫出租车",
                ((TextView) popup.getContentView().findViewById(R.id.textView1_tttttttttt)).getText().toString());
        // The toast appears only after speaking the text ends, so waiting for it shows that
        // text-to-speech ran to completion.
        idleUntil(new Condition() {
            public boolean done() {
                return "讲话结束了..".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("讲话结束了..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryPhrasesAndCustomPhrase() throws Exception {
        final TranslateActivity board = Robolectric.setupActivity(TranslateActivity.class);
        board.findViewById(R.id.imageView_write).performClick();
        // Switching the input panel to phrase mode loads the default category. The grid fills
        // asynchronously, so the test waits for its three phrases.
        board.findViewById(R.id.btn_set_mode_voice_trans).performClick();
        final GridView grid = (GridView) board.findViewById(R.id.order_grid_list);
        idleUntil(new Condition() {
            public boolean done() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
            }
        });
        assertEquals("你好", cellText(grid, 0));
        assertEquals("请再说一遍", cellText(grid, 2));

        RadioGroup categories = (RadioGroup) board.findViewById(R.id.order_rg);
        // The custom category is the third radio button; the label check guards against a
        // reordered group.
        RadioButton custom = (RadioButton) categories.getChildAt(2);
        assertEquals("自定义", custom.getText().toString());
        custom.performClick();
        idleUntil(new Condition() {
            public boolean done() {
                // An empty custom category holds only the "+" cell that adds a phrase.
                return grid.getAdapter().getCount() == 1 && "+".equals(cellText(grid, 0));
            }
        });
        cell(grid, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText("我要一杯水");
        // `tv1` is the dialog's confirm action. After it, the grid keeps "+" first and the new
        // phrase at position 1, for a count of 2.
        dialog.findViewById(R.id.tv1).performClick();
        idleUntil(new Condition() {
            public boolean done() {
                return grid.getAdapter().getCount() == 2;
            }
        });
        assertEquals("我要一杯水", cellText(grid, 1));
        // The phrase must also be stored on the server for this user, not only shown.
        assertTrue(server.phrases(uid).contains("我要一杯水"));
    }

    @Test
    public void clearingEmptiesBoardAndHistory() throws Exception {
        // Seeds one written row in the stored history, so the board opens with content to clear.
        SPUtils.put(RuntimeEnvironment.getApplication(), "cachelocationbean",
                "{\"list\":[{\"isWrite\":\"1\",\"mString\":\"上次说的话\"}]}");
        // A controller is kept so that the board can be fully destroyed after clearing.
        ActivityController<TranslateActivity> controller = Robolectric.buildActivity(TranslateActivity.class).setup();
        TranslateActivity board = controller.get();
        assertEquals("上次说的话", rowText(board, 0));
        board.findViewById(R.id.rl_delete_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("清空交流面板？", ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
        dialog.findViewById(R.id.tv1).performClick();
        assertEquals(0, rowCount(board));
        // Destroying the first board makes the next launch read stored history again, not the
        // in-memory list.
        controller.pause().stop().destroy();

        TranslateActivity again = Robolectric.setupActivity(TranslateActivity.class);
        // An empty new board proves that clearing also wiped the stored history.
        assertEquals(0, rowCount(again));
    }

    @Test
    public void settingsAreSavedAndUsed() throws Exception {
        // Seeds a row so that row 0 exists when its text size is measured at the end.
        SPUtils.put(RuntimeEnvironment.getApplication(), "cachelocationbean",
                "{\"list\":[{\"isWrite\":\"1\",\"mString\":\"你好\"}]}");
        ActivityController<TranslateActivity> boardController = Robolectric.buildActivity(TranslateActivity.class).setup();
        TranslateActivity board = boardController.get();
        board.findViewById(R.id.imageView_setting).performClick();
        // Pausing and stopping the board matches leaving it for settings, so the later restart
        // runs its resume path.
        boardController.pause().stop();
        ActivityController<TranslateSettingActivity> settingController = Robolectric.buildActivity(
                TranslateSettingActivity.class, shadowOf(board).getNextStartedActivity()).setup();
        TranslateSettingActivity setting = settingController.get();
        setting.findViewById(R.id.rb_voice_female).performClick();
        setting.findViewById(R.id.rb_text_huge).performClick();
        ((EditText) setting.findViewById(R.id.et_default_words)).setText("请大声说");
        setting.findViewById(R.id.ll_setting_language).performClick();
        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        ListView languages = (ListView) select.findViewById(R.id.activity_select_language_lv);
        // Position 2 of the language list is expected to be Cantonese; choosing it closes the
        // picker.
        languages.performItemClick(null, 2, 2);
        assertTrue(select.isFinishing());
        // The setting screen shows the chosen language when it resumes, so a pause and resume
        // stand in for returning from the picker.
        settingController.pause().resume();
        assertEquals("粤语", ((TextView) setting.findViewById(R.id.tv_setting_language)).getText().toString());

        android.content.SharedPreferences config = setting.getSharedPreferences("config", Context.MODE_PRIVATE);
        assertEquals("女声", config.getString("sex", ""));
        assertEquals("粤语", config.getString("language", ""));
        assertEquals("请大声说", config.getString("defaultWords", ""));

        settingController.pause().stop().destroy();
        // Restarting the board makes it re-read the saved settings before the row is drawn.
        boardController.restart().start().resume();
        TextView row = rowView(board, 0);
        // The "huge" setting means 24 sp, which the row turns into pixels with `scaledDensity`: at
        // a density of 1.5 that is 36 px. The check allows a 0.01 difference.
        assertEquals(24 * board.getResources().getDisplayMetrics().scaledDensity, row.getTextSize(), 0.01);
    }

    private static ListView list(TranslateActivity board) {
        return (ListView) board.findViewById(R.id.listView_translate);
    }

    private static int rowCount(TranslateActivity board) {
        return list(board).getAdapter().getCount();
    }

    /** The row as the list draws it: the spoken side or the written side, whichever shows. */
    private static TextView rowView(TranslateActivity board, int position) {
        ListView list = list(board);
        // A null `convertView` makes the adapter build a new row on each call, so no recycled row
        // leaks state between checks.
        View row = list.getAdapter().getView(position, null, list);
        TextView say = (TextView) row.findViewById(R.id.chatfrom_content_say);
        // A row shows either its spoken or its written text view; the other is expected to be
        // hidden.
        return say.getVisibility() == View.VISIBLE ? say : (TextView) row.findViewById(R.id.chatfrom_content_write);
    }

    private static String rowText(TranslateActivity board, int position) {
        return rowView(board, position).getText().toString();
    }

    private static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String cellText(GridView grid, int position) {
        // Each phrase cell shows its text in `tv_say_sth`, including the "+" cell of the custom
        // category.
        return ((TextView) cell(grid, position).findViewById(R.id.tv_say_sth)).getText().toString();
    }
}
