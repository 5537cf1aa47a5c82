package com.alnoVo.server;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.proto.market.XXCrackDetail;
import com.proto.market.XXGameMarketData;
import com.proto.market.XXGameMarketModuleData;
import com.proto.market.XXGameMarketModuleDataType;
import com.proto.market.XXModuleListData;
import com.protocol.data.ActionItem;
import com.protocol.data.ActionListResponse;
import com.protocol.data.ModuleListResponse;
import com.protocol.message.DataListResponse;
import com.protocol.message.DataType;
import com.protocol.message.GameData;
import com.protocol.message.GameSoftInfo;
import com.protocol.message.HotSearchKeyResponse;
import com.protocol.message.SearchResponse;
import com.protocol.model.RequestBuilder;
import com.protocol.model.XxtdListRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Backend stand-in for the market's old list screens, from market.textproto, games.textproto,
 * tools.textproto, actions.textproto and hotkeys.properties:
 * GET /gamemarket.php (banners, horn, module blocks showing their first games),
 * GET /gamemarketmodule.php?module_id&offset&count (more games of a block, from the start again after the last),
 * GET /modulelist.php?module_id&offset&count (a topic's games), POST /search.php (RequestBuilder: dataType,
 * keyword, start, count; game search from the catalogue, hacked-game search from the market's games; result
 * code 105 when the page is empty), GET /hotkeys.php?type, the tool list (datalist.php with dataSource
 * XXDT_ToolBox, old-stack text), GET /actionlist.php?count and each event's page /action/N.html.
 */
public class MarketListHandler implements Area {
	static final int BLOCK_SIZE = 5;
	static final int NO_MORE = 105;

	private final XXGameMarketData market;
	private final List<SoftData> catalogue;
	private final XxtdListRequest tools;
	private final ActionListResponse actions;
	private final Properties hotKeys;

	public MarketListHandler(Data data) {
		market = data.message("market.textproto", XXGameMarketData.newBuilder());
		catalogue = data.<DataListResponse>message("games.textproto", DataListResponse.newBuilder()).getSoftList();
		tools = data.message("tools.textproto", XxtdListRequest.newBuilder());
		actions = data.message("actions.textproto", ActionListResponse.newBuilder());
		hotKeys = data.properties("hotkeys.properties");
	}

	@Override
	public void register(Router router) {
		router.add("/gamemarket.php", this::marketPage);
		router.add("/gamemarketmodule.php", this::moreOfBlock);
		router.add("/modulelist.php", this::topicList);
		router.add("/search.php", this::search);
		router.add("/hotkeys.php", this::hotKeys);
		router.add("/actionlist.php", this::actionList);
		for (ActionItem action : actions.getActionsList()) {
			String path = action.getUrl().replaceFirst("^https?://[^/]+", "");
			router.add(path, exchange -> exchange.reply("text/html; charset=utf-8", page(action).getBytes(StandardCharsets.UTF_8)));
		}
	}

	private void marketPage(Exchange exchange) throws Exception {
		XXGameMarketData.Builder page = market.toBuilder().clearModules();
		for (XXGameMarketModuleData module : market.getModulesList()) {
			if (module.getDataType() == XXGameMarketModuleDataType.XXGameMarketModuleDataType_List) {
				XXModuleListData list = module.getListData();
				module = module.toBuilder().setListData(list.toBuilder().clearItems()
						.addAllItems(Lists.page(list.getItemsList(), 0, BLOCK_SIZE))
						.setNextOffset(Lists.nextOffset(list.getItemsList(), 0, BLOCK_SIZE))).build();
			}
			page.addModules(module);
		}
		exchange.reply(page.build());
	}

	private void moreOfBlock(Exchange exchange) throws Exception {
		XXModuleListData list = module(exchange.intParam("module_id", 0));
		int offset = exchange.intParam("offset", 0);
		int count = exchange.intParam("count", BLOCK_SIZE);
		if (offset >= list.getItemsCount()) {
			offset = 0;
		}
		exchange.reply(list.toBuilder().clearItems().addAllItems(Lists.page(list.getItemsList(), offset, count))
				.setNextOffset(Lists.nextOffset(list.getItemsList(), offset, count)).build());
	}

	private void topicList(Exchange exchange) throws Exception {
		List<GameSoftInfo> games = softInfos(module(exchange.intParam("module_id", 0)).getItemsList());
		int offset = exchange.intParam("offset", 0);
		int count = exchange.intParam("count", 15);
		exchange.reply(ModuleListResponse.newBuilder().addAllSoft(Lists.page(games, offset, count))
				.setNextOffset(Lists.nextOffset(games, offset, count)).build());
	}

	private void search(Exchange exchange) throws Exception {
		RequestBuilder request = exchange.body(RequestBuilder.parser());
		String keyword = request.getKeyword();
		if (request.getDataType() == DataType.XXDT_HackGame_Search) {
			List<GameSoftInfo> found = new ArrayList<GameSoftInfo>();
			for (GameSoftInfo game : softInfos(allMarketGames())) {
				if (Lists.matches(keyword, game.getDetail().getBaseInfo().getAppName())) {
					found.add(game);
				}
			}
			List<GameSoftInfo> page = Lists.page(found, request.getStart(), request.getCount());
			exchange.reply(SearchResponse.newBuilder().addAllGames(page)
					.setNextStart(Lists.nextOffset(found, request.getStart(), request.getCount()))
					.setErrorCode(page.isEmpty() ? NO_MORE : 0).build());
			return;
		}
		List<SoftData> found = new ArrayList<SoftData>();
		for (SoftData game : catalogue) {
			if (Lists.matches(keyword, game.getName(), game.getBaseInfo().getName())) {
				found.add(game);
			}
		}
		DataListResponse.Builder reply = DataListResponse.newBuilder();
		for (SoftData game : Lists.page(found, request.getStart(), request.getCount())) {
			reply.addData(GameData.newBuilder().setSoftData(game));
		}
		exchange.reply(reply.setNextOffset(Lists.nextOffset(found, request.getStart(), request.getCount()))
				.setResultCode(reply.getDataCount() == 0 ? NO_MORE : 0).build());
	}

	private void hotKeys(Exchange exchange) throws Exception {
		String keys = hotKeys.getProperty(exchange.param("type", "1"), "");
		exchange.reply(HotSearchKeyResponse.newBuilder()
				.addAllKeys(keys.isEmpty() ? new ArrayList<String>() : Arrays.asList(keys.split(","))).build());
	}

	/** The tool list (datalist.php asked with dataSource XXDT_ToolBox): the first start + count tools. */
	void tools(Exchange exchange, RequestBuilder request) throws Exception {
		exchange.replyOldStack(tools.toBuilder().clearItems()
				.addAllItems(Lists.page(tools.getItemsList(), request.getStart(), request.getCount())).build());
	}

	private void actionList(Exchange exchange) throws Exception {
		exchange.reply(ActionListResponse.newBuilder()
				.addAllActions(Lists.page(actions.getActionsList(), 0, exchange.intParam("count", 15))).build());
	}

	/** An event's page: title, summary and, when it has a game, a download button calling the app. */
	static String page(ActionItem action) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
				.append(action.getTitle()).append("</title></head><body><h2>").append(action.getTitle())
				.append("</h2><p>").append(action.getSummary()).append("</p>");
		if (action.hasSoft()) {
			html.append("<button onclick=\"GPP.call('autoDownload','','')\">下载 ")
					.append(action.getSoft().getDetail().getBaseInfo().getAppName()).append("</button>")
					.append("<button onclick=\"GPP.call('goToGameZone','','')\">进入专区</button>");
		}
		return html.append("</body></html>").toString();
	}

	private XXModuleListData module(int moduleId) {
		for (XXGameMarketModuleData module : market.getModulesList()) {
			if (module.getListData().getModuleId() == moduleId && moduleId != 0) {
				return module.getListData();
			}
		}
		return XXModuleListData.getDefaultInstance();
	}

	private List<XXCrackDetail> allMarketGames() {
		List<XXCrackDetail> games = new ArrayList<XXCrackDetail>();
		List<String> seen = new ArrayList<String>();
		for (XXGameMarketModuleData module : market.getModulesList()) {
			for (XXCrackDetail game : module.getListData().getItemsList()) {
				if (!seen.contains(game.getPackageName())) {
					seen.add(game.getPackageName());
					games.add(game);
				}
			}
		}
		return games;
	}

	/** The market's games as the topic list and hacked-game search send them. */
	private static List<GameSoftInfo> softInfos(List<XXCrackDetail> games) {
		List<GameSoftInfo> list = new ArrayList<GameSoftInfo>();
		for (XXCrackDetail game : games) {
			XXCrackDetail.SoftData.App app = game.getSoftData().getApp();
			list.add(GameSoftInfo.newBuilder().setPackageName(game.getPackageName())
					.setDetail(GameSoftInfo.Detail.newBuilder().setId(list.size() + 1)
							.setBaseInfo(GameSoftInfo.Detail.BaseInfo.newBuilder().setAppName(app.getName()).setUpdateTime(app.getUpdateTime())
									.setDownloadInfo(GameSoftInfo.Detail.BaseInfo.DownloadInfo.newBuilder()
											.setUrl(app.getFile().getUrl()).setSize(app.getFile().getSize()))))
					.build());
		}
		return list;
	}
}
