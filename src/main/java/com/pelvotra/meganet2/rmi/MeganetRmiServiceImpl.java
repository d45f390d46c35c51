/*
 * Answers the monitoring client's RMI calls from the in-memory inventory. The hard-state cache
 * supplies entities, link ends, CLLI records, and customer and end-user names, and the network
 * monitoring view supplies maps keyed by entity-store keys. A topology call turns a set of view
 * entities into nodes with node(), then scans every link end for links of one kind whose ends fall
 * in that set, and for most views adds a shark summary built from the event file. Each paged
 * overload first builds the full result, then trims a single list with page(). Lookups by name
 * throw an Exception for an unknown region, site or device.
 */
package com.pelvotra.meganet2.rmi;

import com.pelvotra.meganet2.cache.CacheManager;
import com.pelvotra.meganet2.cache.HardStateCache;
import com.pelvotra.meganet2.cache.NetworkMonitoringView;
import com.pelvotra.meganet2.cache.domain.AggregateEntity;
import com.pelvotra.meganet2.cache.domain.CLLIEntity;
import com.pelvotra.meganet2.cache.domain.CLLIViewEntity;
import com.pelvotra.meganet2.cache.domain.CardEntity;
import com.pelvotra.meganet2.cache.domain.ChildCardEntity;
import com.pelvotra.meganet2.cache.domain.CircuitEntity;
import com.pelvotra.meganet2.cache.domain.Clli2ClliViewEntity;
import com.pelvotra.meganet2.cache.domain.Device2ClliViewEntity;
import com.pelvotra.meganet2.cache.domain.Device2DeviceViewEntity;
import com.pelvotra.meganet2.cache.domain.DeviceEntity;
import com.pelvotra.meganet2.cache.domain.DeviceViewEntity;
import com.pelvotra.meganet2.cache.domain.InterfaceEntity;
import com.pelvotra.meganet2.cache.domain.InterfaceGroupEntity;
import com.pelvotra.meganet2.cache.domain.MonitoredEntity;
import com.pelvotra.meganet2.cache.domain.Region2RegionViewEntity;
import com.pelvotra.meganet2.cache.domain.RegionViewEntity;
import com.pelvotra.meganet2.cache.domain.ShelfEntity;
import com.pelvotra.meganet2.cache.domain.Status;
import com.pelvotra.meganet2.cache.domain.YRedCustomEntity;
import com.pelvotra.meganet2.cache.domain.YRedEntity;
import com.pelvotra.meganet2.dto.CLLINode;
import com.pelvotra.meganet2.dto.CardEntityDTO;
import com.pelvotra.meganet2.dto.ChildCardEntityDTO;
import com.pelvotra.meganet2.dto.CircuitEntityDTO;
import com.pelvotra.meganet2.dto.CustomerInfo;
import com.pelvotra.meganet2.dto.DeviceEntityDTO;
import com.pelvotra.meganet2.dto.DeviceNode;
import com.pelvotra.meganet2.dto.DeviceTopology;
import com.pelvotra.meganet2.dto.EndUserInfo;
import com.pelvotra.meganet2.dto.EntityDTO;
import com.pelvotra.meganet2.dto.InterfaceEntityDTO;
import com.pelvotra.meganet2.dto.InterfaceGroupEntityDTO;
import com.pelvotra.meganet2.dto.Link;
import com.pelvotra.meganet2.dto.Node;
import com.pelvotra.meganet2.dto.PortEntityDTO;
import com.pelvotra.meganet2.dto.QuadrantViewDetails;
import com.pelvotra.meganet2.dto.RegionNode;
import com.pelvotra.meganet2.dto.RegionTopology;
import com.pelvotra.meganet2.dto.SharkEvent;
import com.pelvotra.meganet2.dto.SharkSummaryData;
import com.pelvotra.meganet2.dto.ShelfEntityDTO;
import com.pelvotra.meganet2.dto.SiteTopology;
import com.pelvotra.meganet2.dto.StateMap;
import com.pelvotra.meganet2.dto.StatusEnum;
import com.pelvotra.meganet2.dto.ThresholdStatusEnum;
import com.pelvotra.meganet2.dto.TimestampWrapper;
import com.pelvotra.meganet2.dto.Topology;
import com.pelvotra.meganet2.dto.ViewEnum;
import com.pelvotra.meganet2.dto.YRedInterfaceGroupEntityDTO;
import com.pelvotra.meganet2.util.Settings;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Topologies, circuits and device details of the loaded inventory. The DTOs leave their status
 * fields null, so that their serialization adds each entity's live status. Node and link ids are
 * the ids of view entities. Shark events are read from the file that shark.events.file names, on
 * each call.
 */
public class MeganetRmiServiceImpl implements MeganetRmiService {

	/**
	 * Taken once per instance from the CacheManager singleton. Every call reads this same cache.
	 */
	private final HardStateCache hardStateCache = CacheManager.getInstance().getHardStateCacheManager()
			.getHardStateCache();
	/**
	 * Supplies the device, region and CLLI maps, and getEntityStoreKey, which turns names into the
	 * keys those maps use.
	 */
	private final NetworkMonitoringView networkMonitoringView = new NetworkMonitoringView();

	//----------------------------------------------------------
	//                 Nodes, links and DTOs
	//----------------------------------------------------------

	private CLLINode clliNode(long id, String clliName) {
		// Hub and pop flags come from fields 3 and 4 of the CLLI record. Any value other than
		// exactly "1" counts as false.
		String[] clli = hardStateCache.getClliRecord(clliName);
		CLLINode node = new CLLINode();
		node.setId(id);
		node.setName(clliName);
		node.setHub("1".equals(clli[3]));
		node.setPop("1".equals(clli[4]));
		return node;
	}

	/**
	 * One CLLINode per other CLLI that the device has circuits to; its id is that
	 * Device2ClliViewEntity's.
	 */
	private Set<CLLINode> connectedCLLIs(DeviceViewEntity deviceView) {
		// Link order is kept, and a CLLINode equal to one already added is dropped.
		Set<CLLINode> connectedCLLIs = new LinkedHashSet<CLLINode>();
		for (Map.Entry<Long, AggregateEntity[]> link : hardStateCache.getLinkEnds().entrySet()) {
			// A link counts only if its A end is this very device view object, compared by
			// identity, and its link entity is a Device2ClliViewEntity. Its Z end is then cast to
			// a CLLIViewEntity.
			if (link.getValue()[0] == deviceView
					&& hardStateCache.getMonitoredEntity(link.getKey()) instanceof Device2ClliViewEntity)
				connectedCLLIs.add(clliNode(link.getKey(), ((CLLIViewEntity) link.getValue()[1]).getClliName()));
		}
		return connectedCLLIs;
	}

	private Node node(AggregateEntity view) {
		// The node type follows the view class. Device and CLLI views are tested first, and any
		// other view is cast to a RegionViewEntity.
		if (view instanceof DeviceViewEntity) {
			DeviceViewEntity deviceView = (DeviceViewEntity) view;
			DeviceNode node = new DeviceNode();
			node.setId(deviceView.getEntityId());
			node.setName(deviceView.getDeviceEntity().getLongName());
			node.setNeType(deviceView.getDeviceEntity().getNetworkElementType());
			node.setDeviceViewEntity(deviceView);
			// Each DeviceNode scans all link ends again for its CLLIs, so building many device
			// nodes repeats that scan.
			node.setConnectedCLLIs(connectedCLLIs(deviceView));
			return node;
		}
		if (view instanceof CLLIViewEntity)
			return clliNode(view.getEntityId(), ((CLLIViewEntity) view).getClliName());
		RegionNode node = new RegionNode();
		node.setId(view.getEntityId());
		node.setName(((RegionViewEntity) view).getRegionName());
		return node;
	}

	private List<Node> nodes(Collection<? extends AggregateEntity> views) {
		List<Node> nodes = new ArrayList<Node>();
		for (AggregateEntity view : views)
			nodes.add(node(view));
		return nodes;
	}

	/**
	 * The links of that kind whose two ends pass the test.
	 */
	private List<Link> links(Class<? extends AggregateEntity> kind, Predicate<AggregateEntity> end,
			Predicate<AggregateEntity> otherEnd) {
		List<Link> links = new ArrayList<Link>();
		// Every link in the cache is checked, and the link kind is tested on the monitored entity
		// under the link id. Both orientations are tried. For example, end = device::equals with
		// otherEnd always true keeps every link that touches the device at either end.
		for (Map.Entry<Long, AggregateEntity[]> ends : hardStateCache.getLinkEnds().entrySet()) {
			AggregateEntity endA = ends.getValue()[0], endZ = ends.getValue()[1];
			if (kind.isInstance(hardStateCache.getMonitoredEntity(ends.getKey()))
					&& ((end.test(endA) && otherEnd.test(endZ)) || (end.test(endZ) && otherEnd.test(endA)))) {
				Link link = new Link();
				link.setEntityId(ends.getKey());
				// Nodes are built fresh for every link, so a node shared by two links appears as
				// two separate objects.
				link.setNodeA(node(endA));
				link.setNodeZ(node(endZ));
				links.add(link);
			}
		}
		return links;
	}

	private InterfaceEntityDTO interfaceDTO(InterfaceEntity ixEntity) throws Exception {
		InterfaceEntityDTO dto;
		// YRedCustomEntity is tested before YRedEntity, so an entity that is both takes the
		// YRedCustomEntity getters. Plain interfaces become group or port DTOs.
		if (ixEntity instanceof YRedCustomEntity)
			dto = yRedDTO(((YRedCustomEntity) ixEntity).getActiveInterfaceEntity(),
					((YRedCustomEntity) ixEntity).getStandbyInterfaceEntity());
		else if (ixEntity instanceof YRedEntity)
			dto = yRedDTO(((YRedEntity) ixEntity).getActiveInterfaceEntity(),
					((YRedEntity) ixEntity).getStandbyInterfaceEntity());
		else
			dto = ixEntity instanceof InterfaceGroupEntity ? new InterfaceGroupEntityDTO() : new PortEntityDTO();
		// Id and name are set on every kind of DTO, including the Y-red wrapper, whose ends carry
		// their own ids.
		dto.setEntityId(ixEntity.getEntityId());
		dto.setName(ixEntity.getEntityName());
		return dto;
	}

	private YRedInterfaceGroupEntityDTO yRedDTO(InterfaceEntity active, InterfaceEntity standby) throws Exception {
		YRedInterfaceGroupEntityDTO dto = new YRedInterfaceGroupEntityDTO();
		// The active side becomes end A and the standby side end Z. Each is converted recursively
		// through interfaceDTO, and a missing side stays null.
		dto.setInterfaceEntityA(null == active ? null : interfaceDTO(active));
		dto.setInterfaceEntityZ(null == standby ? null : interfaceDTO(standby));
		return dto;
	}

	@SuppressWarnings("unchecked")
	private <T extends InterfaceEntityDTO> List<T> interfaceDTOs(Collection<? extends InterfaceEntity> ixEntities)
			throws Exception {
		List<T> dtos = new ArrayList<T>();
		for (InterfaceEntity ixEntity : ixEntities)
			dtos.add((T) interfaceDTO(ixEntity));
		return dtos;
	}

	private CircuitEntityDTO circuitDTO(CircuitEntity circuit) throws Exception {
		CircuitEntityDTO dto = new CircuitEntityDTO();
		dto.setEntityId(circuit.getEntityId());
		dto.setCircuitId(circuit.getCircuitId());
		dto.setCircuitGroupId(circuit.getCircuitGroupId());
		dto.setCircuitType(circuit.getCircuitType());
		dto.setInterfaceEntityA(interfaceDTO(circuit.getInterfaceEntityA()));
		dto.setInterfaceEntityZ(interfaceDTO(circuit.getInterfaceEntityZ()));
		return dto;
	}

	private List<CircuitEntityDTO> circuitDTOs(Collection<? extends MonitoredEntity> circuits) throws Exception {
		List<CircuitEntityDTO> dtos = new ArrayList<CircuitEntityDTO>();
		for (MonitoredEntity circuit : circuits)
			dtos.add(circuitDTO((CircuitEntity) circuit));
		return dtos;
	}

	private <T extends EntityDTO> T entityDTO(T dto, long id, String name) {
		dto.setEntityId(id);
		dto.setName(name);
		return dto;
	}

	/**
	 * The items from offset on, at most pageSize + preloadCount of them.
	 */
	static <T> List<T> page(List<T> list, int offset, int preloadCount, int pageSize) {
		// The start is clamped to [0, size], and the count is pageSize + preloadCount, floored at
		// 0. For example, with 10 items, offset 8, preload 2 and pageSize 3, from is 8 and the end
		// is min(10, 13) = 10, giving items 8 and 9. Offset 12 gives an empty list.
		int from = Math.min(Math.max(offset, 0), list.size());
		// subList is a view of the source list, so it is copied into a list of its own.
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + Math.max(0, pageSize + preloadCount))));
	}

	//----------------------------------------------------------
	//                 Shark events and summaries
	//----------------------------------------------------------

	/**
	 * Lines eventId|device|eventTime|eventType|description|cleared 0/1, '#' starting a comment.
	 */
	private List<SharkEvent> readSharkEvents() throws Exception {
		List<SharkEvent> events = new ArrayList<SharkEvent>();
		// The path is read from settings and the file is read whole on every call, so edits show
		// on the next call.
		for (String line : Files.readAllLines(Paths.get(Settings.get("shark.events.file")))) {
			// A "#" anywhere cuts off the rest of the line. A line that is then blank is skipped.
			line = line.replaceFirst("#.*", "").trim();
			if (line.isEmpty())
				continue;
			// Splits on "|" together with the whitespace around it. The -1 limit keeps trailing
			// empty fields, so "a|b|c|d|e|" still yields six fields, and its empty sixth field
			// means not cleared.
			String[] f = line.split("\\s*\\|\\s*", -1);
			events.add(new SharkEvent(f[0], f[1], f[2], f[3], f[4], "1".equals(f[5])));
		}
		return events;
	}

	/**
	 * The events of one device, all of them or the current (not cleared) ones only.
	 */
	private List<SharkEvent> sharkEvents(List<SharkEvent> events, String device, boolean currentOnly) {
		List<SharkEvent> deviceEvents = new ArrayList<SharkEvent>();
		for (SharkEvent event : events) {
			// A null device keeps every device's events. Otherwise the event's device name is
			// converted to its store key and compared exactly with device. currentOnly drops
			// events marked cleared.
			if ((null == device || networkMonitoringView.getEntityStoreKey(event.getDeviceName()).equals(device))
					&& !(currentOnly && event.isCleared()))
				deviceEvents.add(event);
		}
		return deviceEvents;
	}

	/**
	 * NONE without events, NORMAL below the warning count, WARNING below the down count, else DOWN.
	 */
	private static ThresholdStatusEnum thresholdStatus(int count, int warning, int down) {
		// For example, with warning 5 and down 10: 0 gives NONE, 3 gives NORMAL, 5 or 7 gives
		// WARNING, and 10 or more gives DOWN.
		if (0 == count)
			return ThresholdStatusEnum.NONE;
		if (count < warning)
			return ThresholdStatusEnum.NORMAL;
		return count < down ? ThresholdStatusEnum.WARNING : ThresholdStatusEnum.DOWN;
	}

	/**
	 * The counts of the devices' current and all events, rated against shark.warning and
	 * shark.down, and a StateMap per device with its current events.
	 */
	private SharkSummaryData sharkSummary(Collection<DeviceViewEntity> deviceViews) throws Exception {
		// The file is read once for the whole summary and filtered per device. A threshold setting
		// that is not an integer makes parseInt throw.
		List<SharkEvent> events = readSharkEvents();
		int warning = Integer.parseInt(Settings.get("shark.warning"));
		int down = Integer.parseInt(Settings.get("shark.down"));
		Map<String, StateMap> stateMaps = new LinkedHashMap<String, StateMap>();
		int currentCount = 0, allCount = 0;
		for (DeviceViewEntity deviceView : deviceViews) {
			String device = deviceView.getDeviceEntity().getLongName();
			List<SharkEvent> currentEvents = sharkEvents(events, device, true);
			StateMap stateMap = new StateMap();
			stateMap.setName(device);
			stateMap.setCount(currentEvents.size());
			stateMap.setStatus(thresholdStatus(currentEvents.size(), warning, down));
			stateMap.setSharkEvents(currentEvents);
			// StateMaps are keyed by long name. Two device views with the same long name leave
			// only the later map, yet both still add to the totals.
			stateMaps.put(device, stateMap);
			currentCount += currentEvents.size();
			allCount += sharkEvents(events, device, false).size();
		}
		SharkSummaryData summary = new SharkSummaryData();
		summary.setStateMap(stateMaps);
		summary.setCurrentEventCount(currentCount);
		// The totals are rated with the same thresholds as a single device.
		summary.setCurrentEventThresholdStatus(thresholdStatus(currentCount, warning, down));
		summary.setAllEventCount(allCount);
		summary.setAllEventThresholdStatus(thresholdStatus(allCount, warning, down));
		return summary;
	}

	/**
	 * The device views that pass the test.
	 */
	private List<DeviceViewEntity> deviceViews(Predicate<DeviceViewEntity> test) {
		List<DeviceViewEntity> deviceViews = new ArrayList<DeviceViewEntity>();
		// Follows the iteration order of the device view map.
		for (DeviceViewEntity deviceView : networkMonitoringView.getDeviceViewMap().values()) {
			if (test.test(deviceView))
				deviceViews.add(deviceView);
		}
		return deviceViews;
	}

	private static boolean impaired(MonitoredEntity entity) throws Exception {
		// Down, SilentFailure, DownAck and SilentFailureAck are the codes that outrank HighUtil.
		return Status.isHigherPrecedence(entity.getStatus().getStatusCode(), Status.HighUtil);
	}

	//----------------------------------------------------------
	//                 Lookups by name
	//----------------------------------------------------------

	private List<CLLIViewEntity> regionCLLIViews(String region) throws Exception {
		// The region name is converted to its store key before the lookup. A missing entry means
		// the region is unknown.
		List<CLLIViewEntity> clliViews = networkMonitoringView.getRegionCLLIMap()
				.get(networkMonitoringView.getEntityStoreKey(region));
		if (null == clliViews)
			throw new Exception("unknown region: " + region);
		return clliViews;
	}

	/**
	 * The device views of a site (a CLLI), in the region when one is given.
	 */
	private Set<DeviceViewEntity> siteDeviceViews(String region, String siteName) throws Exception {
		String[] clli = hardStateCache.getClliRecord(siteName);
		// A site is unknown if it has no CLLI record, or if a region is given and field 2 of the
		// record differs from it, ignoring case and surrounding spaces. A null region skips the
		// region check.
		if (null == clli || (null != region && !clli[2].equalsIgnoreCase(region.trim())))
			throw new Exception("unknown site: " + siteName);
		// The site's CLLI entity is found by the store key of the site name.
		CLLIEntity clliEntity = networkMonitoringView.getClliDeviceMap().get(networkMonitoringView.getEntityStoreKey(siteName));
		return clliEntity.getDeviceViewEntitySet();
	}

	/**
	 * Null for a device that is not in that region.
	 */
	private DeviceViewEntity deviceView(String region, String device) {
		DeviceViewEntity deviceView = networkMonitoringView.getDeviceViewMap()
				.get(networkMonitoringView.getEntityStoreKey(device));
		// A null region also yields null, as does a device whose region name differs from it,
		// ignoring case.
		return null == deviceView || null == region
				|| !deviceView.getDeviceEntity().getRegionName().equalsIgnoreCase(region.trim()) ? null : deviceView;
	}

	//----------------------------------------------------------
	//                 MeganetRmiService
	//----------------------------------------------------------

	@Override
	public QuadrantViewDetails getQuadrantViewDetails() throws RemoteException {
		Map<String, Topology> topologyMap = new LinkedHashMap<String, Topology>();
		// One topology per ViewEnum constant, in enum order, which the LinkedHashMap keeps. Views
		// with no region view are left out.
		for (ViewEnum view : ViewEnum.values()) {
			List<RegionViewEntity> regionViews = new ArrayList<RegionViewEntity>();
			for (List<RegionViewEntity> views : networkMonitoringView.getRegionViewMap().values()) {
				for (RegionViewEntity regionView : views) {
					if (regionView.getView() == view)
						regionViews.add(regionView);
				}
			}
			if (regionViews.isEmpty())
				continue;
			Topology topology = new Topology();
			topology.setNodeList(nodes(regionViews));
			// Only region-to-region links with both ends among this view's region views are
			// included.
			topology.setLinkList(links(Region2RegionViewEntity.class, regionViews::contains, regionViews::contains));
			try {
				topology.setSharkSummaryData(sharkSummary(deviceViews(deviceView -> deviceView.getView() == view)));
			} catch (Exception e) {
				// This method declares only RemoteException, so a failure to read the event file
				// is wrapped.
				throw new RemoteException("shark events could not be read", e);
			}
			topologyMap.put(view.name(), topology);
		}
		QuadrantViewDetails quadrantViewDetails = new QuadrantViewDetails();
		quadrantViewDetails.setTopologyMap(topologyMap);
		return quadrantViewDetails;
	}

	@Override
	public QuadrantViewDetails getQuadrantViewDetails(int offset, int preloadCount, int pageSize, int size)
			throws RemoteException {
		QuadrantViewDetails quadrantViewDetails = getQuadrantViewDetails();
		// Only node lists are paged. Links and summaries stay whole, so a link may name nodes
		// outside the page.
		for (Topology topology : quadrantViewDetails.getTopologyMap().values())
			topology.setNodeList(page(topology.getNodeList(), offset, preloadCount, pageSize));
		return quadrantViewDetails;
	}

	@Override
	public RegionTopology getRegionTopology(String regionName) throws Exception {
		List<CLLIViewEntity> clliViews = regionCLLIViews(regionName);
		RegionTopology topology = new RegionTopology();
		topology.setNodeList(nodes(clliViews));
		topology.setLinkList(links(Clli2ClliViewEntity.class, clliViews::contains, clliViews::contains));
		// The device filter compares each device's region name exactly with the store key of the
		// region name.
		String region = networkMonitoringView.getEntityStoreKey(regionName);
		topology.setSharkSummaryData(sharkSummary(
				deviceViews(deviceView -> deviceView.getDeviceEntity().getRegionName().equals(region))));
		return topology;
	}

	@Override
	public RegionTopology getRegionTopology(String regionName, int offset, int preloadCount, int pageSize, int size)
			throws Exception {
		RegionTopology topology = getRegionTopology(regionName);
		topology.setNodeList(page(topology.getNodeList(), offset, preloadCount, pageSize));
		return topology;
	}

	@Override
	public SiteTopology getSiteTopology(String region, String siteName) throws Exception {
		Set<DeviceViewEntity> deviceViews = siteDeviceViews(region, siteName);
		SiteTopology topology = new SiteTopology();
		topology.setNodeList(nodes(deviceViews));
		// Only device-to-device links with both ends on this site are kept.
		topology.setLinkList(links(Device2DeviceViewEntity.class, deviceViews::contains, deviceViews::contains));
		topology.setSharkSummaryData(sharkSummary(deviceViews));
		return topology;
	}

	@Override
	public SiteTopology getSiteTopology(String region, String siteName, int offset, int preloadCount, int pageSize,
			int size) throws Exception {
		SiteTopology topology = getSiteTopology(region, siteName);
		topology.setNodeList(page(topology.getNodeList(), offset, preloadCount, pageSize));
		return topology;
	}

	@Override
	public SiteTopology getSiteTopology(String siteName) throws Exception {
		// A null region skips the region check in siteDeviceViews.
		return getSiteTopology(null, siteName);
	}

	@Override
	public SiteTopology getSiteTopology(String siteName, int offset, int preloadCount, int pageSize, int size)
			throws Exception {
		return getSiteTopology(null, siteName, offset, preloadCount, pageSize, size);
	}

	@Override
	public DeviceTopology getDeviceTopology(String region, String device) throws RemoteException {
		DeviceTopology topology = new DeviceTopology();
		DeviceViewEntity deviceView = deviceView(region, device);
		// Keeps links with the device at either end and any device at the other. A device that is
		// not found gives empty nodes, links and CLLIs rather than an error.
		List<Link> links = null == deviceView ? new ArrayList<Link>()
				: links(Device2DeviceViewEntity.class, deviceView::equals, view -> true);
		// The device comes first, then link ends in link order. The set drops a node equal to one
		// already added.
		Set<Node> nodes = new LinkedHashSet<Node>();
		if (null != deviceView)
			nodes.add(node(deviceView));
		for (Link link : links) {
			nodes.add(link.getNodeA());
			nodes.add(link.getNodeZ());
		}
		topology.setNodeList(new ArrayList<Node>(nodes));
		topology.setLinkList(links);
		topology.setConnectedCLLIs(null == deviceView ? new LinkedHashSet<CLLINode>() : connectedCLLIs(deviceView));
		return topology;
	}

	@Override
	public DeviceTopology getDeviceTopology(String region, String device, int offset, int preloadCount, int pageSize,
			int size) throws RemoteException {
		DeviceTopology topology = getDeviceTopology(region, device);
		topology.setNodeList(page(topology.getNodeList(), offset, preloadCount, pageSize));
		return topology;
	}

	@Override
	public DeviceTopology getDeviceLinksTopology(String region, String device) throws RemoteException {
		DeviceTopology topology = getDeviceTopology(region, device);
		try {
			for (Link link : topology.getLinkList()) {
				// Link ids come from links of kind Device2DeviceViewEntity, so this cast matches
				// what getDeviceTopology selected.
				Device2DeviceViewEntity device2Device = (Device2DeviceViewEntity) hardStateCache
						.getMonitoredEntity(link.getEntityId());
				// Each link gets all its circuits, plus, separately, the impacted leaves that
				// circuitDTOs casts to circuits.
				link.setCircuitList(circuitDTOs(device2Device.getDevice2DeviceCircuits().getCircuitSet()));
				link.setAffectedCircuitList(circuitDTOs(device2Device.getImpactedObservedLeafEntities()));
			}
		} catch (Exception e) {
			throw new RemoteException("device links of " + device + " could not be read", e);
		}
		return topology;
	}

	@Override
	public DeviceTopology getDeviceLinksTopology(String region, String device, int offset, int preloadCount,
			int pageSize, int size) throws RemoteException {
		DeviceTopology topology = getDeviceLinksTopology(region, device);
		topology.setNodeList(page(topology.getNodeList(), offset, preloadCount, pageSize));
		return topology;
	}

	@Override
	public TimestampWrapper<List<CircuitEntityDTO>> getCircuits(String region, String site) throws Exception {
		Set<DeviceViewEntity> deviceViews = siteDeviceViews(region, site);
		List<MonitoredEntity> circuits = new ArrayList<MonitoredEntity>();
		// Scans every monitored entity. A circuit is included when the device of either of its
		// interfaces belongs to the site.
		for (MonitoredEntity entity : hardStateCache.getMonitoredEntities()) {
			if (entity instanceof CircuitEntity && (onSite(((CircuitEntity) entity).getInterfaceEntityA(), deviceViews)
					|| onSite(((CircuitEntity) entity).getInterfaceEntityZ(), deviceViews)))
				circuits.add(entity);
		}
		return new TimestampWrapper<List<CircuitEntityDTO>>(circuitDTOs(circuits));
	}

	private boolean onSite(InterfaceEntity ixEntity, Set<DeviceViewEntity> deviceViews) throws Exception {
		// Devices are compared by identity with each site device view's entity.
		DeviceEntity device = hardStateCache.getInterfaceDeviceEntity(ixEntity.getEntityId());
		for (DeviceViewEntity deviceView : deviceViews) {
			if (deviceView.getDeviceEntity() == device)
				return true;
		}
		return false;
	}

	@Override
	public TimestampWrapper<List<CircuitEntityDTO>> getCircuits(String region, String site, int offset,
			int preloadCount, int pageSize, int size) throws Exception {
		TimestampWrapper<List<CircuitEntityDTO>> circuits = getCircuits(region, site);
		circuits.setWrappedObject(page(circuits.getWrappedObject(), offset, preloadCount, pageSize));
		return circuits;
	}

	@Override
	public DeviceEntityDTO getDeviceInfo(String device) throws Exception {
		DeviceEntity deviceEntity = hardStateCache.getDeviceEntity(device);
		if (null == deviceEntity)
			throw new Exception("unknown device: " + device);
		// The DTO comes from the entity, then its shelf list and device-level interface groups are
		// filled in, with cards and child cards nested under shelves.
		DeviceEntityDTO dto = deviceEntity.getDeviceEntityDTO();
		List<ShelfEntityDTO> shelves = new ArrayList<ShelfEntityDTO>();
		for (ShelfEntity shelf : deviceEntity.getShelfEntitySet()) {
			ShelfEntityDTO shelfDTO = entityDTO(new ShelfEntityDTO(), shelf.getShelfId(), shelf.getShelfName());
			List<CardEntityDTO> cards = new ArrayList<CardEntityDTO>();
			for (CardEntity card : shelf.getCardEntitySet()) {
				CardEntityDTO cardDTO = cardDTO(new CardEntityDTO(), card);
				List<ChildCardEntityDTO> childCards = new ArrayList<ChildCardEntityDTO>();
				for (ChildCardEntity childCard : card.getChildCardEntitySet())
					childCards.add(cardDTO(new ChildCardEntityDTO(), childCard));
				cardDTO.setChildCardEntityList(childCards);
				cards.add(cardDTO);
			}
			shelfDTO.setCardEntityList(cards);
			shelfDTO.setInterfaceGroupEntityList(interfaceDTOs(shelf.getInterfaceGroupSet()));
			shelves.add(shelfDTO);
		}
		dto.setShelfEntityList(shelves);
		dto.setInterfaceGroupEntityList(interfaceDTOs(deviceEntity.getInterfaceGroupSet()));
		return dto;
	}

	/**
	 * A card with its ports and groups.
	 */
	private <T extends CardEntityDTO> T cardDTO(T dto, CardEntity card) throws Exception {
		// Child cards use the same conversion through the generic parameter, so both card kinds
		// carry ports and groups.
		entityDTO(dto, card.getCardId(), card.getCardName());
		dto.setInterfaceEntityList(interfaceDTOs(card.getInterfaceSet()));
		dto.setInterfaceGroupEntityList(interfaceDTOs(card.getInterfaceGroupSet()));
		return dto;
	}

	@Override
	public DeviceEntityDTO getDeviceInfo(String device, int offset, int preloadCount, int pageSize, int size)
			throws Exception {
		DeviceEntityDTO dto = getDeviceInfo(device);
		// Only the shelf list is paged. Device-level interface groups are returned whole.
		dto.setShelfEntityList(page(dto.getShelfEntityList(), offset, preloadCount, pageSize));
		return dto;
	}

	@Override
	public TimestampWrapper<List<SharkEvent>> readSharkAllCurrentEventData() throws Exception {
		// A null device keeps every device's events, and true drops cleared ones.
		return new TimestampWrapper<List<SharkEvent>>(sharkEvents(readSharkEvents(), null, true));
	}

	@Override
	public TimestampWrapper<List<SharkEvent>> readSharkAllCurrentEventData(int offset, int preloadCount,
			int pageSize, int size) throws Exception {
		return new TimestampWrapper<List<SharkEvent>>(
				page(readSharkAllCurrentEventData().getWrappedObject(), offset, preloadCount, pageSize));
	}

	@Override
	public TimestampWrapper<List<SharkEvent>> readSharkEventData(String deviceName) throws Exception {
		DeviceEntity device = hardStateCache.getDeviceEntity(deviceName);
		if (null == device)
			throw new Exception("unknown device: " + deviceName);
		// The device is matched by its long name, and cleared events are kept.
		return new TimestampWrapper<List<SharkEvent>>(sharkEvents(readSharkEvents(), device.getLongName(), false));
	}

	@Override
	public TimestampWrapper<List<SharkEvent>> readSharkEventData(String deviceName, int offset, int preloadCount,
			int pageSize, int size) throws Exception {
		return new TimestampWrapper<List<SharkEvent>>(
				page(readSharkEventData(deviceName).getWrappedObject(), offset, preloadCount, pageSize));
	}

	@Override
	public TimestampWrapper<List<SharkEvent>> readSharkAllEventData() throws Exception {
		return new TimestampWrapper<List<SharkEvent>>(readSharkEvents());
	}

	@Override
	public TimestampWrapper<List<SharkEvent>> readSharkAllEventData(int offset, int preloadCount, int pageSize,
			int size) throws Exception {
		return new TimestampWrapper<List<SharkEvent>>(page(readSharkEvents(), offset, preloadCount, pageSize));
	}

	/**
	 * The customers of the circuits that have an end in the region and are Down, DownAck,
	 * SilentFailure or SilentFailureAck.
	 */
	@Override
	public TimestampWrapper<List<CustomerInfo>> getImpactedCustomerInfo(String region) throws Exception {
		// Called only for its check: an unknown region throws before any circuit is scanned.
		regionCLLIViews(region);
		List<CustomerInfo> customers = new ArrayList<CustomerInfo>();
		for (MonitoredEntity entity : hardStateCache.getMonitoredEntities()) {
			if (!(entity instanceof CircuitEntity) || !impaired(entity))
				continue;
			CircuitEntity circuit = (CircuitEntity) entity;
			// A circuit qualifies if either end's device lies in the region. It adds one entry per
			// customer name, all with the circuit's current status.
			if (inRegion(circuit.getInterfaceEntityA(), region) || inRegion(circuit.getInterfaceEntityZ(), region)) {
				StatusEnum status = Status.getStatusEnum(circuit.getStatus().getStatusCode());
				for (String customer : hardStateCache.getCustomerNames(circuit.getEntityId()))
					customers.add(new CustomerInfo(customer, circuit.getCircuitId(), status));
			}
		}
		return new TimestampWrapper<List<CustomerInfo>>(customers);
	}

	private boolean inRegion(InterfaceEntity ixEntity, String region) throws Exception {
		// The device's region name is compared exactly with the store key of the region.
		return hardStateCache.getInterfaceDeviceEntity(ixEntity.getEntityId()).getRegionName()
				.equals(networkMonitoringView.getEntityStoreKey(region));
	}

	/**
	 * The end users of the interface (named by its ifDescr) while it is Down, DownAck,
	 * SilentFailure or SilentFailureAck.
	 */
	@Override
	public TimestampWrapper<List<EndUserInfo>> getImpactedEndusersInfo(String device, String interfaceName)
			throws Exception {
		DeviceEntity deviceEntity = hardStateCache.getDeviceEntity(device);
		if (null == deviceEntity)
			throw new Exception("unknown device: " + device);
		long interfaceId = hardStateCache.getInterfaceEntityFromIfDescription(device, interfaceName);
		// -1 is the lookup's result for an interface name not found on that device.
		if (-1 == interfaceId)
			throw new Exception("unknown interface: " + device + " " + interfaceName);
		MonitoredEntity ixEntity = hardStateCache.getMonitoredEntity(interfaceId);
		List<EndUserInfo> endUsers = new ArrayList<EndUserInfo>();
		// An interface that is not impaired gives an empty list, not an error.
		if (impaired(ixEntity)) {
			StatusEnum status = Status.getStatusEnum(ixEntity.getStatus().getStatusCode());
			for (String endUser : hardStateCache.getEndUserNames(interfaceId))
				endUsers.add(new EndUserInfo(endUser, deviceEntity.getLongName(), interfaceName, status));
		}
		return new TimestampWrapper<List<EndUserInfo>>(endUsers);
	}
}
