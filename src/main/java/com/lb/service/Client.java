package com.lb.service;

import com.hazelcast.client.HazelcastClient;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.core.HazelcastInstance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared Hazelcast client per cluster group name
 */
public class Client {
	/**
	 * Keyed by group name, so every caller that asks for the same name shares one client.
	 */
	private static final Map<String, HazelcastInstance> clients = new ConcurrentHashMap<String, HazelcastInstance>();

	/**
	 * computeIfAbsent runs the factory at most once per name, even when first calls race.
	 */
	public static HazelcastInstance get(String name) {
		// Addresses come from Hazelcast's own client config lookup (hazelcast-client.xml or
		// -Dhazelcast.client.config); with none, the client's default of this machine.
		return clients.computeIfAbsent(name, groupName -> {
			ClientConfig config = ClientConfig.load();
			config.getGroupConfig().setName(groupName);
			return HazelcastClient.newHazelcastClient(config);
		});
	}
}
