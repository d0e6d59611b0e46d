package app.config;

/** 配置的状态标记，由 ConfigManager.applyState 接收 */
public class ConfigState {
}
