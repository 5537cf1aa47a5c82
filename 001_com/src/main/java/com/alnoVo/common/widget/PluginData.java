package com.alnoVo.common.widget;

import com.alnoVo.proto.ScriptInfo;
import com.proto.model.PluginInfo;

/**
 * What an XXPluginButton shows: one item, a downloadable plugin (type 0) or a script (type 1).
 */
public class PluginData {

    public static class Item {
        private final int type;
        private final PluginInfo plugin;
        private final ScriptInfo script;

        Item(int type, PluginInfo plugin, ScriptInfo script) {
            this.type = type;
            this.plugin = plugin;
            this.script = script;
        }

        public int getType() {
            return type;
        }

        public PluginInfo getPlugin() {
            return plugin;
        }

        public ScriptInfo getScript() {
            return script;
        }
    }

    private final Item item;

    public PluginData(PluginInfo plugin) {
        item = new Item(0, plugin, null);
    }

    public PluginData(ScriptInfo script) {
        item = new Item(1, null, script);
    }

    public Item getItem() {
        return item;
    }
}
