package app.listener;

/** 实验配置查询的监听方；查询时随命令一起交给 RemoteConfig */
public interface ExperimentListener {
}
