package com.tallalix.widget.newspage;

import static com.tallalix.widget.newspage.NewsTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.NewsSettingActivity.CardItem;
import com.tallalix.widget.newspage.download.model.CardManagerBody;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubs.newsserver.NewsServer;

/** The rules under the page: card-manager answers, the card list, fetches by code. */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private DownloadInfo parse(String body) {
        return ResultUtils.splitCardManagerServerData(context, StatisticDBHelper.getInstance(context),
                "{\"body\":\"" + body.replace("\"", "\\\"") + "\"}");
    }

    @Test
    public void cardManagerAnswerOnlyStatusOneEnablesAndFlagsAreKeptApart() {
        DownloadInfo info = parse("{\"ver\":\"1\",\"errorCode\":\"0\",\"rate\":2,\"adswitch\":1,\"adtime\":\"8-20\",\"cards\":["
                + "{\"code\":\"user_manager\",\"status\":1},{\"code\":\"news_hot_websites\",\"status\":2},"
                + "{\"code\":\"news_hot_words\",\"status\":1},{\"code\":\"news_top_apps\",\"status\":2},{\"code\":\"news_funny_pics\",\"status\":0}]}");
        CardManagerBody body = (CardManagerBody) info.getBodyInfo();
        assertTrue(body.isUserManagerEnable());
        assertFalse(body.isShowHotWebsites());
        assertEquals(3, body.getCardShowList().size());
        assertEquals("news_hot_words", body.getCardShowList().get(0).key);
        assertTrue(body.getCardShowList().get(0).enabled);
        assertFalse("status 2 is not enabled", body.getCardShowList().get(1).enabled);
        assertFalse(body.getCardShowList().get(2).enabled);
        assertEquals(2 * 86400000L, body.getUpdateDeltaTime());
        assertNull("no cards array", parse("{\"ver\":\"1\"}"));
        assertNull("not json", ResultUtils.splitCardManagerServerData(context, StatisticDBHelper.getInstance(context), "oops"));
    }

    @Test
    public void userToggleAndPositionDecideTheEnabledCards() {
        // Without any server answer only the hot words card is on.
        List<CardItem> cards = NewsSettingActivity.getEnabledCards(context);
        assertEquals(1, cards.size());
        assertEquals(NewsSettingActivity.CARD_KEY_HOT_WORDS, cards.get(0).key);

        for (String key : new String[]{NewsSettingActivity.CARD_KEY_TOP_APPS, NewsSettingActivity.CARD_KEY_HOT_NOVELS}) {
            PreferencesUtils.putBoolean(context, key + NewsSettingActivity.CARD_TOGGLE_SERVER_SUFFIX, true);
        }
        PreferencesUtils.putInt(context, NewsSettingActivity.CARD_KEY_HOT_WORDS + NewsSettingActivity.CARD_POSITION_SERVER_SUFFIX, 2);
        PreferencesUtils.putInt(context, NewsSettingActivity.CARD_KEY_TOP_APPS + NewsSettingActivity.CARD_POSITION_SERVER_SUFFIX, 0);
        PreferencesUtils.putInt(context, NewsSettingActivity.CARD_KEY_HOT_NOVELS + NewsSettingActivity.CARD_POSITION_SERVER_SUFFIX, 1);
        cards = NewsSettingActivity.getEnabledCards(context);
        assertEquals(NewsSettingActivity.CARD_KEY_TOP_APPS, cards.get(0).key);
        assertEquals(NewsSettingActivity.CARD_KEY_HOT_WORDS, cards.get(2).key);

        // The user's own order and switch win over the server's.
        context.getSharedPreferences("NewsPrivatePage", Context.MODE_PRIVATE).edit()
                .putInt(NewsSettingActivity.CARD_KEY_HOT_WORDS + NewsSettingActivity.CARD_POSITION_SUFFIX, -1)
                .putBoolean(NewsSettingActivity.CARD_KEY_HOT_NOVELS + NewsSettingActivity.CARD_TOGGLE_SUFFIX, false)
                .commit();
        cards = NewsSettingActivity.getEnabledCards(context);
        assertEquals(2, cards.size());
        assertEquals(NewsSettingActivity.CARD_KEY_HOT_WORDS, cards.get(0).key);
        assertEquals(NewsSettingActivity.CARD_KEY_TOP_APPS, cards.get(1).key);
    }

    @Test
    public void cardsAreFetchedByTheirCodeAndAnUnknownCodeGivesNothing() throws Exception {
        NewsServer server = NewsServer.start(NewsServer.PORT);
        try {
            Map<String, String> engine = ResultUtils.splitSearchEngineServerData(NetworkUtils.getStringFromServer(141202));
            assertEquals("http://search.example:8282/s?wd=", engine.get("url"));
            assertNull(NetworkUtils.getStringFromServer(999999));
        } finally {
            server.stop();
        }
        assertNull("server down", NetworkUtils.getStringFromServer(141202));
    }
}
