package app.model;

import app.listener.ExperimentListener;

/** 广告的实验选项：查询实验配置时作为监听方交出 */
public class AdOptions implements ExperimentListener {
}
