package com.gartedor.remote.entity;

/**
 * 服务器类型（ServerInfo.serverType 的列表元素）
 */
public class ServerType {
}
