/*
 * Parses the inventory one line at a time into entities, then wires them into an observer graph.
 * Interfaces and groups feed their device view and their circuits. Circuits feed device-to-device
 * views, device-to-CLLI links and set views, and those feed CLLI-to-CLLI and region-to-region
 * links. Every entity goes into one id map in load order. File ids are kept, and views get ids
 * above the highest one read. The constructor must finish loading and building views before it
 * publishes the first soft state frame; after that the lookup methods serve reads.
 */
package com.pelvotra.meganet2.cache;

import com.pelvotra.meganet2.cache.domain.AggregateEntity;
import com.pelvotra.meganet2.cache.domain.ApsRedCustomEntity;
import com.pelvotra.meganet2.cache.domain.ApsRedEntity;
import com.pelvotra.meganet2.cache.domain.CLLIEntity;
import com.pelvotra.meganet2.cache.domain.CLLIViewEntity;
import com.pelvotra.meganet2.cache.domain.CardEntity;
import com.pelvotra.meganet2.cache.domain.ChildCardEntity;
import com.pelvotra.meganet2.cache.domain.CircuitEntity;
import com.pelvotra.meganet2.cache.domain.CircuitEntityGroup;
import com.pelvotra.meganet2.cache.domain.CircuitEntityGroupMember;
import com.pelvotra.meganet2.cache.domain.CircuitEntityStandalone;
import com.pelvotra.meganet2.cache.domain.Clli2ClliViewEntity;
import com.pelvotra.meganet2.cache.domain.Device2ClliSetViewEntity;
import com.pelvotra.meganet2.cache.domain.Device2ClliViewEntity;
import com.pelvotra.meganet2.cache.domain.Device2DeviceCircuits;
import com.pelvotra.meganet2.cache.domain.Device2DeviceViewEntity;
import com.pelvotra.meganet2.cache.domain.DeviceEntity;
import com.pelvotra.meganet2.cache.domain.DeviceViewEntity;
import com.pelvotra.meganet2.cache.domain.InterfaceEntity;
import com.pelvotra.meganet2.cache.domain.InterfaceGroupEntity;
import com.pelvotra.meganet2.cache.domain.MonitoredEntity;
import com.pelvotra.meganet2.cache.domain.Observer;
import com.pelvotra.meganet2.cache.domain.PortEntity;
import com.pelvotra.meganet2.cache.domain.Region2RegionViewEntity;
import com.pelvotra.meganet2.cache.domain.RegionViewEntity;
import com.pelvotra.meganet2.cache.domain.ServiceInterfaceEntity;
import com.pelvotra.meganet2.cache.domain.ShelfEntity;
import com.pelvotra.meganet2.cache.domain.YRedCustomEntity;
import com.pelvotra.meganet2.cache.domain.YRedEntity;
import com.pelvotra.meganet2.dto.NetworkElementTypeEnum;
import com.pelvotra.meganet2.dto.ViewEnum;
import com.pelvotra.meganet2.gasp.IfDetail;
import com.pelvotra.meganet2.statusprocessor.InterfaceStatusProcessor;
import com.pelvotra.meganet2.util.Settings;
import com.pelvotra.meganet2.util.StandardCase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The loaded inventory: devices with their shelves, cards and interfaces, the circuits, and the
 * view entities built over them, each observing the entities below it.
 * 
 * The inventory file holds one record a line, fields split by '|', '#' starting a comment:
 * CLLI|name|region|hub 0/1|pop 0/1
 * DEVICE|id|longName|shortName|neType|view|clli
 * SHELF|id|device|shelfName
 * CARD|id|device|shelf|cardName
 * CHILDCARD|id|device|shelf|parentCard|cardName
 * PORT|id|device|shelf|card|portName|ifDescr|ifSpeed
 * GROUP|id|kind|device|shelf|card|name|memberPortId|memberPortId
 *       (kind YREDCUSTOM, APSREDCUSTOM, YRED, APSRED or SERVICE; no shelf: a device level group)
 * CIRCUIT|id|kind|endA id|endZ id (kind STANDALONE, GROUP or MEMBER)
 * CUSTOMER|name|circuit id
 * ENDUSER|name|interface id
 * Devices are named by their long names, and a record follows those it names.
 */
public class HardStateCache {

	/**
	 * Every entity by id: device views (under the device id), interfaces, groups, circuits and
	 * views; the LinkedHashMap keeps load order for getMonitoredEntities.
	 */
	private final Map<Long, MonitoredEntity> entities = new LinkedHashMap<Long, MonitoredEntity>();
	/**
	 * Keyed by key(longName), because the long name is how other records and lookups name a
	 * device.
	 */
	private final Map<String, DeviceEntity> devices = new LinkedHashMap<String, DeviceEntity>();
	/**
	 * Maps each interface or group id to its device; circuit() uses it to tell whether a circuit
	 * crosses devices.
	 */
	private final Map<Long, DeviceEntity> interfaceDevices = new HashMap<Long, DeviceEntity>();
	/**
	 * Cards by the key of device|shelf|cardName joined from record fields; CHILDCARD, PORT and
	 * GROUP records find their card here, so the card must be loaded before them.
	 */
	private final Map<String, CardEntity> cards = new HashMap<String, CardEntity>();
	/**
	 * Keyed by pair(), so the same two devices share one entry whichever end is A; circuit() fills
	 * it and buildViews walks it in insertion order.
	 */
	private final Map<String, Device2DeviceCircuits> device2DeviceCircuits = new LinkedHashMap<String, Device2DeviceCircuits>();
	/**
	 * The view entities that are made when first needed, by kind, names and view.
	 */
	private final Map<String, AggregateEntity> views = new HashMap<String, AggregateEntity>();
	/**
	 * Maps each link view id to its [endA, endZ] views, written only when link() makes a new view.
	 */
	private final Map<Long, AggregateEntity[]> linkEnds = new LinkedHashMap<Long, AggregateEntity[]>();
	/**
	 * Circuit id to its customers, interface id to its end users.
	 */
	private final Map<Long, List<String>> customers = new HashMap<Long, List<String>>();
	private final Map<Long, List<String>> endUsers = new HashMap<Long, List<String>>();
	/**
	 * Kept one above the highest file id by id(); view() hands out ids from here, which is why
	 * views are built only after every record is read.
	 */
	private long nextId = 1;

	private final Map<String, String[]> cllis = new LinkedHashMap<String, String[]>();
	/**
	 * These four maps are package-visible so NetworkMonitoringView can return them.
	 */
	final Map<String, DeviceViewEntity> deviceViews = new LinkedHashMap<String, DeviceViewEntity>();
	final Map<String, CLLIEntity> clliEntities = new LinkedHashMap<String, CLLIEntity>();
	final Map<String, List<CLLIViewEntity>> regionClliViews = new LinkedHashMap<String, List<CLLIViewEntity>>();
	final Map<String, List<RegionViewEntity>> regionViews = new LinkedHashMap<String, List<RegionViewEntity>>();

	/**
	 * view() calls this only when no view exists under the key, passing the id the new view is to
	 * take.
	 */
	private interface Maker<T> {
		T make(long id) throws Exception;
	}

	/**
	 * Loads the inventory that the setting inventory.file names, the bundled one when it is
	 * empty, and publishes the first frame.
	 */
	public HardStateCache() {
		String file = Settings.get("inventory.file");
		try (BufferedReader in = file.isEmpty()
				? new BufferedReader(new InputStreamReader(
						HardStateCache.class.getResourceAsStream("/inventory.txt"), StandardCharsets.UTF_8))
				: Files.newBufferedReader(Paths.get(file))) {
			for (String line; null != (line = in.readLine());) {
				// Everything from the first '#' on is dropped, so '#' cannot appear inside a
				// field; blank and comment-only lines are skipped.
				line = line.replaceFirst("#.*", "").trim();
				// The split trims spaces around each '|', and limit -1 keeps trailing empty
				// fields, so GROUP|9|SERVICE|dev|||svc still has seven fields with empty shelf and
				// card.
				if (!line.isEmpty())
					load(line.split("\\s*\\|\\s*", -1));
			}
			// Runs only after every record is in, because views span all devices and need ids
			// above every file id.
			buildViews();
		} catch (Exception e) {
			// Any failure aborts the whole load and no cache object results: a missing bundled
			// file (null stream), an unknown name or a bad number.
			throw new IllegalStateException("inventory could not be loaded: " + e, e);
		}
		// Takes the first frame of the working copy once the graph is complete.
		SoftStateCacheManager.getInstance().publish();
	}

	/**
	 * Every name map stores and looks up through this, so a name given with surrounding spaces
	 * still finds its entry; null passes through as null.
	 */
	static String key(String name) {
		return null == name ? null : StandardCase.getCase(name.trim());
	}

	/**
	 * Raises nextId past every file id, so later view ids never reuse one; e.g. ids 5 then 3 leave
	 * nextId at 6.
	 */
	private long id(String field) {
		long id = Long.parseLong(field);
		nextId = Math.max(nextId, id + 1);
		return id;
	}

	private InterfaceEntity member(String[] f, int i) {
		// Returns null when the record is too short, the field is empty or the id is not loaded
		// yet; an id naming a non-interface entity fails the cast.
		return f.length > i && !f[i].isEmpty() ? (InterfaceEntity) entities.get(Long.parseLong(f[i])) : null;
	}

	private void load(String[] f) throws Exception {
		// Field 2 is the device long name for SHELF, CARD, CHILDCARD and PORT; DEVICE and GROUP
		// replace this value, and the other kinds ignore it. A record kind not in the switch is
		// ignored.
		DeviceEntity device = devices.get(key(f[2]));
		switch (f[0]) {
		case "CLLI":
			// The raw fields are kept so later DEVICE records can find their region and
			// getClliRecord can return them.
			cllis.put(key(f[1]), f);
			CLLIEntity clli = new CLLIEntity();
			clli.setDeviceViewEntitySet(new LinkedHashSet<DeviceViewEntity>());
			clliEntities.put(key(f[1]), clli);
			break;
		case "DEVICE":
			device = new DeviceEntity();
			device.setDeviceId(id(f[1]));
			device.setLongName(f[2]);
			device.setShortName(f[3]);
			device.setNetworkElementType(NetworkElementTypeEnum.valueOf(f[4]));
			device.setClliName(f[6]);
			// The CLLI record must come first; an unknown CLLI throws here and aborts the load.
			device.setRegionName(cllis.get(key(f[6]))[2]);
			device.setShelfEntitySet(new LinkedHashSet<ShelfEntity>());
			device.setInterfaceSet(new LinkedHashSet<InterfaceEntity>());
			device.setInterfaceGroupSet(new LinkedHashSet<InterfaceGroupEntity>());
			devices.put(key(f[2]), device);
			// The device enters entities through its view under the device id, so
			// getMonitoredEntity(deviceId) returns the view, not the DeviceEntity.
			DeviceViewEntity deviceView = new DeviceViewEntity(device.getDeviceId(), device, ViewEnum.valueOf(f[5]));
			deviceViews.put(key(f[2]), deviceView);
			entities.put(device.getDeviceId(), deviceView);
			break;
		case "SHELF":
			ShelfEntity shelf = new ShelfEntity();
			shelf.setShelfId(id(f[1]));
			shelf.setShelfName(f[3]);
			shelf.setDeviceEntity(device);
			shelf.setCardEntitySet(new LinkedHashSet<CardEntity>());
			shelf.setInterfaceGroupSet(new LinkedHashSet<InterfaceGroupEntity>());
			device.addShelfEntity(shelf);
			break;
		case "CARD":
			// The shelf is found by name on the device named in field 2; card() also registers the
			// card under device|shelf|cardName.
			device.getShelfEntity(f[3]).addCardEntity(card(new CardEntity(), f, f[4]));
			break;
		case "CHILDCARD":
			// Finds the parent through device|shelf|parentCard, so the parent must be loaded
			// first; the child is then keyed by its own name under the same device and shelf.
			cards.get(key(f[2] + "|" + f[3] + "|" + f[4])).addChildCardEntity(card(new ChildCardEntity(), f, f[5]));
			break;
		case "PORT":
			PortEntity port = new PortEntity(id(f[1]), null);
			port.setEntityName(f[5]);
			// Seeds the port's IfDetail with its device long name, description and speed; the feed
			// later replaces it with each poll.
			IfDetail ifDetail = new IfDetail();
			ifDetail.node = device.getLongName();
			ifDetail.ifDescr = f[6];
			ifDetail.ifSpeed = f[7];
			port.setIfDetail(ifDetail);
			CardEntity card = cards.get(key(f[2] + "|" + f[3] + "|" + f[4]));
			port.setCardEntity(card);
			// The port goes into both its card and its device, then into the id maps, and reports
			// to the device view.
			card.addInterfaceEntity(port);
			device.addInterfaceEntity(port);
			addInterface(device, port);
			break;
		case "GROUP":
			// GROUP names its device in field 3, after the kind, so the device found from field 2
			// is replaced.
			device = devices.get(key(f[3]));
			// The members are earlier ports or groups in fields 7 and 8, and either may be absent.
			InterfaceEntity active = member(f, 7);
			InterfaceEntity standby = member(f, 8);
			InterfaceGroupEntity group = group(id(f[1]), f[2], active, standby);
			group.setEntityName(f[6]);
			// Each member that is present learns its group; a missing one is skipped.
			for (InterfaceEntity ixEntity : new InterfaceEntity[] { active, standby }) {
				if (null != ixEntity)
					ixEntity.setInterfaceGroupEntity(group);
			}
			// An empty shelf field makes a device-level group, kept only in the device's group
			// set. Otherwise the group is also added to the device as an interface and placed on
			// its shelf, or on its card when a card is named.
			if (f[4].isEmpty())
				device.addInterfaceGroupEntity(group);
			else {
				device.addInterfaceEntity(group);
				if (f[5].isEmpty())
					device.getShelfEntity(f[4]).addInterfaceGroupEntity(group);
				else {
					group.setCardEntity(cards.get(key(f[3] + "|" + f[4] + "|" + f[5])));
					group.getCardEntity().addInterfaceGroupEntity(group);
				}
			}
			// Every group, device level or not, enters the id maps and reports to its device view.
			addInterface(device, group);
			break;
		case "CIRCUIT":
			// Both ends must be loaded interfaces or groups; a missing end is null, and circuit()
			// then throws, aborting the load.
			circuit(id(f[1]), f[2], member(f, 3), member(f, 4));
			break;
		case "CUSTOMER":
			// The circuit id is taken as given, and several records for one id add names in file
			// order.
			customers.computeIfAbsent(Long.parseLong(f[2]), k -> new ArrayList<String>()).add(f[1]);
			break;
		case "ENDUSER":
			endUsers.computeIfAbsent(Long.parseLong(f[2]), k -> new ArrayList<String>()).add(f[1]);
			break;
		}
	}

	/**
	 * Shared by CARD and CHILDCARD. A later card with the same device|shelf|name key replaces the
	 * earlier one in the cards map.
	 */
	private <T extends CardEntity> T card(T card, String[] f, String cardName) throws Exception {
		card.setCardId(id(f[1]));
		card.setCardName(cardName);
		card.setShelfEntity(devices.get(key(f[2])).getShelfEntity(f[3]));
		card.setChildCardEntitySet(new LinkedHashSet<ChildCardEntity>());
		card.setInterfaceSet(new LinkedHashSet<InterfaceEntity>());
		card.setInterfaceGroupSet(new LinkedHashSet<InterfaceGroupEntity>());
		cards.put(key(f[2] + "|" + f[3] + "|" + cardName), card);
		return card;
	}

	/**
	 * Only YRED and APSRED get an InterfaceStatusProcessor. Any kind not listed, SERVICE included,
	 * gives a ServiceInterfaceEntity that is not given its members.
	 */
	private InterfaceGroupEntity group(long id, String kind, InterfaceEntity a, InterfaceEntity z) throws Exception {
		switch (kind) {
		case "YREDCUSTOM":
			return new YRedCustomEntity(id, null, a, z);
		case "APSREDCUSTOM":
			return new ApsRedCustomEntity(id, null, a, z);
		case "YRED":
			return new YRedEntity(id, new InterfaceStatusProcessor(), null, a, z);
		case "APSRED":
			return new ApsRedEntity(id, new InterfaceStatusProcessor(), null, a, z);
		default:
			return new ServiceInterfaceEntity(id, null);
		}
	}

	/**
	 * The device view always exists here, because a DEVICE record must precede any port or group
	 * naming it.
	 */
	private void addInterface(DeviceEntity device, InterfaceEntity ix) throws Exception {
		entities.put(ix.getEntityId(), ix);
		interfaceDevices.put(ix.getEntityId(), device);
		ix.registerObserver(deviceViews.get(key(device.getLongName())));
	}

	private void circuit(long id, String kind, InterfaceEntity a, InterfaceEntity z) throws Exception {
		// GROUP needs both ends to be groups, or the cast fails. MEMBER takes plain ends, and any
		// kind other than GROUP or MEMBER makes a standalone circuit.
		CircuitEntity circuit = "GROUP".equals(kind)
				? new CircuitEntityGroup(id, (InterfaceGroupEntity) a, (InterfaceGroupEntity) z)
				: "MEMBER".equals(kind) ? new CircuitEntityGroupMember(id, a, z) : new CircuitEntityStandalone(id, a, z);
		circuit.setCircuitId(id);
		entities.put(id, circuit);
		// The circuit observes both ends, so a status change on either reaches it.
		a.registerObserver(circuit);
		z.registerObserver(circuit);
		// Circuits within one device stay only in entities; circuits across devices are collected
		// per unordered device pair for buildViews.
		DeviceEntity deviceA = interfaceDevices.get(a.getEntityId());
		DeviceEntity deviceZ = interfaceDevices.get(z.getEntityId());
		if (deviceA != deviceZ)
			device2DeviceCircuits.computeIfAbsent(pair(deviceA.getLongName(), deviceZ.getLongName()),
					k -> new Device2DeviceCircuits(deviceA, deviceZ)).add(circuit);
	}

	/**
	 * Gives an order-free key for two names: both are keyed, then joined smaller first, so for
	 * keys A and B both argument orders give A|B.
	 */
	private static String pair(String a, String z) {
		a = key(a);
		z = key(z);
		return a.compareTo(z) <= 0 ? a + "|" + z : z + "|" + a;
	}

	@SuppressWarnings("unchecked")
	private <T extends AggregateEntity> T view(String viewKey, Maker<T> maker) throws Exception {
		T view = (T) views.get(viewKey);
		if (null == view) {
			view = maker.make(nextId++);
			views.put(viewKey, view);
			entities.put(view.getEntityId(), view);
		}
		return view;
	}

	/**
	 * The ends are recorded inside the maker, so they are recorded only when the link is first
	 * made, and the first caller's ends win.
	 */
	private <T extends AggregateEntity> T link(String viewKey, AggregateEntity endA, AggregateEntity endZ,
			Maker<T> maker) throws Exception {
		return view(viewKey, id -> {
			linkEnds.put(id, new AggregateEntity[] { endA, endZ });
			return maker.make(id);
		});
	}

	private RegionViewEntity regionView(String region, ViewEnum view) throws Exception {
		// One region view for each region and view pair, also listed under its region for
		// NetworkMonitoringView.
		return view("REGION|" + region + "|" + view, id -> {
			RegionViewEntity regionView = new RegionViewEntity(id, region, view);
			regionViews.computeIfAbsent(region, k -> new ArrayList<RegionViewEntity>()).add(regionView);
			return regionView;
		});
	}

	/**
	 * Making a CLLI view also finds or makes its region view and has the CLLI view report to it;
	 * the region comes from the CLLI record.
	 */
	private CLLIViewEntity clliView(String clli, ViewEnum view) throws Exception {
		return view("CLLI|" + clli + "|" + view, id -> {
			CLLIViewEntity clliView = new CLLIViewEntity(id, clli, view);
			String region = key(cllis.get(clli)[2]);
			regionClliViews.computeIfAbsent(region, k -> new ArrayList<CLLIViewEntity>()).add(clliView);
			clliView.registerObserver(regionView(region, view));
			return clliView;
		});
	}

	/**
	 * Keyed by the device view's id and the CLLI name, so each device has one link per far CLLI,
	 * reused across its circuits.
	 */
	private Device2ClliViewEntity device2Clli(DeviceViewEntity deviceView, CLLIViewEntity clliView) throws Exception {
		return link("D2C|" + deviceView.getEntityId() + "|" + clliView.getClliName(), deviceView, clliView,
				id -> new Device2ClliViewEntity(id, deviceView.getView()));
	}

	private void buildViews() throws Exception {
		// First pass: each device view reports to its CLLI view in its own view, joins its
		// CLLIEntity's device set, and gets a set view whose id the second pass needs.
		for (DeviceViewEntity deviceView : deviceViews.values()) {
			DeviceEntity device = deviceView.getDeviceEntity();
			deviceView.registerObserver(clliView(device.getClliName(), deviceView.getView()));
			clliEntities.get(device.getClliName()).getDeviceViewEntitySet().add(deviceView);
			// One set view per device, keyed by device id and reached later only through the id
			// stored here.
			deviceView.setOtherCLLISetCktsEntityId(view("SET|" + device.getDeviceId(),
					id -> new Device2ClliSetViewEntity(id, deviceView.getView())).getEntityId());
		}
		// Second pass: one device-to-device view per device pair, which takes its view from device
		// A.
		for (Map.Entry<String, Device2DeviceCircuits> entry : device2DeviceCircuits.entrySet()) {
			Device2DeviceCircuits circuits = entry.getValue();
			DeviceViewEntity viewA = deviceViews.get(key(circuits.getDeviceA().getLongName()));
			DeviceViewEntity viewZ = deviceViews.get(key(circuits.getDeviceZ().getLongName()));
			ViewEnum view = viewA.getView();
			Device2DeviceViewEntity device2Device = link("D2D|" + entry.getKey(), viewA, viewZ,
					id -> new Device2DeviceViewEntity(id, view));
			device2Device.setDevice2DeviceCircuits(circuits);
			String clliA = circuits.getDeviceA().getClliName();
			String clliZ = circuits.getDeviceZ().getClliName();
			CLLIViewEntity clliViewA = clliView(clliA, view);
			CLLIViewEntity clliViewZ = clliView(clliZ, view);
			// Each circuit of the pair reports to the pair's view; a circuit between different
			// CLLIs also reports to both device-to-far-CLLI links and to both devices' set views.
			for (CircuitEntity circuit : circuits.getCircuitSet()) {
				circuit.registerObserver(device2Device);
				if (!clliA.equals(clliZ)) {
					circuit.registerObserver(device2Clli(viewA, clliViewZ));
					circuit.registerObserver(device2Clli(viewZ, clliViewA));
					// Fetches the set views back through entities by the ids stored in the first
					// pass.
					circuit.registerObserver((Observer) entities.get(viewA.getOtherCLLISetCktsEntityId()));
					circuit.registerObserver((Observer) entities.get(viewZ.getOtherCLLISetCktsEntityId()));
				}
			}
			// Pairs within one CLLI stop here. Otherwise the device-to-device view reports to a
			// CLLI-to-CLLI link shared by all device pairs between those CLLIs in that view.
			if (clliA.equals(clliZ))
				continue;
			Clli2ClliViewEntity clli2Clli = link("C2C|" + pair(clliA, clliZ) + "|" + view, clliViewA, clliViewZ,
					id -> new Clli2ClliViewEntity(id, view));
			device2Device.registerObserver(clli2Clli);
			String regionA = circuits.getDeviceA().getRegionName();
			String regionZ = circuits.getDeviceZ().getRegionName();
			// Only CLLIs in different regions feed a region-to-region link, which is likewise
			// shared per region pair and view; e.g. CLLIs X in R1 and Y in R2 give D2D feeding C2C
			// feeding R2R.
			if (!regionA.equals(regionZ))
				clli2Clli.registerObserver(link("R2R|" + pair(regionA, regionZ) + "|" + view,
						regionView(regionA, view), regionView(regionZ, view),
						id -> new Region2RegionViewEntity(id, view)));
		}
	}

	/**
	 * Every monitored entity, circuits and views too; null for an unknown id.
	 */
	public MonitoredEntity getMonitoredEntity(long entityId) {
		return entities.get(entityId);
	}

	public DeviceEntity getDeviceEntity(String deviceName) {
		return devices.get(key(deviceName));
	}

	/**
	 * -1 when the device or the interface is not there.
	 */
	public long getInterfaceEntityId(String ne, String shelf, String card, String ix) throws Exception {
		DeviceEntity device = getDeviceEntity(ne);
		InterfaceEntity ixEntity = null == device ? null : device.getInterfaceEntity(shelf, card, ix);
		return null == ixEntity ? -1 : ixEntity.getEntityId();
	}

	/**
	 * -1 when the device or the interface is not there.
	 */
	public long getInterfaceEntityFromIfDescription(String ne, String ifDescription) throws Exception {
		DeviceEntity device = getDeviceEntity(ne);
		InterfaceEntity ixEntity = null == device ? null : device.getInterfaceEntityFromIfDescription(ifDescription);
		return null == ixEntity ? -1 : ixEntity.getEntityId();
	}

	/**
	 * Every monitored entity, in the order loaded.
	 */
	public Collection<MonitoredEntity> getMonitoredEntities() {
		// This is the map's live values view, not a copy.
		return entities.values();
	}

	/**
	 * The device that holds an interface or group.
	 */
	public DeviceEntity getInterfaceDeviceEntity(long interfaceId) {
		return interfaceDevices.get(interfaceId);
	}

	/**
	 * The fields of a CLLI record: CLLI, name, region, hub 0/1, pop 0/1; null for an unknown CLLI.
	 */
	public String[] getClliRecord(String clliName) {
		return cllis.get(key(clliName));
	}

	/**
	 * The id of each link view (device to device, CLLI to CLLI, region to region, device to
	 * CLLI) to its two end views.
	 */
	public Map<Long, AggregateEntity[]> getLinkEnds() {
		// Returns the map itself rather than a copy.
		return linkEnds;
	}

	public List<String> getCustomerNames(long circuitId) {
		// A circuit with no customers gets a new empty list, so the result is never null; a listed
		// circuit gets the stored list itself.
		return customers.getOrDefault(circuitId, new ArrayList<String>());
	}

	public List<String> getEndUserNames(long interfaceId) {
		return endUsers.getOrDefault(interfaceId, new ArrayList<String>());
	}

	/**
	 * The circuits between two devices, named in either order; null when there are none.
	 */
	public Device2DeviceCircuits getDevice2DeviceCircuits(String deviceA, String deviceZ) {
		return device2DeviceCircuits.get(pair(deviceA, deviceZ));
	}
}
