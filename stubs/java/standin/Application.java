// Stand-in for the irrigation application: runs inside the framework as a bundle, reads a network
// and requests from a text file (see README.md), and runs each request through the plug-in.
package standin;

import com.sylevik.dependencies.common.interpolation.InterpolationService;
import com.sylevik.dependencies.common.session.SessionFactory;
import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;
import com.sylevik.dependencies.common.visual.coordinates.Coordinates;
import com.sylevik.graph.elements.irrigation.Network;
import com.sylevik.graph.elements.irrigation.NetworkEdge;
import com.sylevik.graph.elements.irrigation.NetworkEmitter;
import com.sylevik.graph.elements.irrigation.NetworkNode;
import com.sylevik.graph.elements.irrigation.NetworkPolyline;
import com.sylevik.graph.elements.irrigation.TerrainBound;
import com.sylevik.measurement.system.service.IMSystemService;
import com.sylevik.measurement.system.service.MSystemService;
import com.sylevik.interpolation.service.IContoursFactory;
import com.sylevik.interpolation.service.InterpolationManager;
import com.sylevik.interpolation.util.Graph3DInterpolationManager;
import com.sylevik.interpolation.util.InterpolationHelper;
import com.sylevik.interpolation.util.InterpolationUtil;
import com.steema.teechart.drawing.Color;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.osgi.framework.BundleContext;

public class Application {

	public static void run(BundleContext context, String file) throws Exception {
		Network network = new Network();
		Map<String, NetworkNode> nodes = new LinkedHashMap<String, NetworkNode>();
		Map<String, NetworkEdge> pipes = new LinkedHashMap<String, NetworkEdge>();
		List<String[]> requests = new ArrayList<String[]>();
		boolean si = true;
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			switch (w[0]) {
			case "units":
				si = w[1].equals("SI");
				break;
			case "contour":
				network.getPolylines().add(new NetworkPolyline(Double.parseDouble(w[1]), points(w, 2)));
				break;
			case "bound":
				network.getTerrainBounds().add(new TerrainBound(points(w, 1)));
				break;
			case "source":
			case "node":
			case "emitter":
				NetworkNode node = w[0].equals("emitter")
						? new NetworkEmitter(d(w[2]), d(w[3]), d(w[4]), d(w[5]), d(w[6]), d(w[7]))
						: new NetworkNode(d(w[2]), d(w[3]), 0);
				nodes.put(w[1], node);
				if (w[0].equals("source")) {
					network.setNetworkSource(node);
				} else {
					network.getNodes().add(node);
				}
				break;
			case "pipe":
				pipes.put(w[1] + "-" + w[2], new NetworkEdge(nodes.get(w[1]), nodes.get(w[2]), d(w[3])));
				break;
			default:
				requests.add(w);
			}
		}
		context.registerService(IMSystemService.class.getName(), new MSystemService(si), null);
		SessionFactory.getSessionInstance().setParameterCurrentValue("network_model", network);
		for (String[] w : requests) {
			System.out.println("> " + String.join(" ", w));
			switch (w[0]) {
			case "altitudes":
				InterpolationHelper.updateAltitudeSlope(network);
				nodes.forEach((name, node) -> System.out.println(format("node %s z %s", name, number(node.getZ()))));
				pipes.forEach((name, pipe) -> System.out.println(format("pipe %s slope %s", name, number(pipe.getSlope()))));
				System.out.println(format("grid %dx%d from (%.2f, %.2f) to (%.2f, %.2f), max z %.3f",
						InterpolationManager.getMatrix().length, InterpolationManager.getMatrix().length,
						InterpolationManager.getOriginX(), InterpolationManager.getOriginY(), InterpolationManager.getEndX(),
						InterpolationManager.getEndY(), InterpolationManager.getMaxZ()));
				break;
			case "z":
				InterpolationService service = context.getService(context.getServiceReference(InterpolationService.class));
				System.out.println("z " + number(service.getZ(d(w[1]), d(w[2]))));
				break;
			case "graph":
				Graph3DInterpolationManager graph = new Graph3DInterpolationManager();
				List<Coordinate3D> data = graph.getHydraulicData(network, Graph3DInterpolationManager.class.getField(w[1]).getInt(graph),
						w.length > 2 ? Integer.valueOf(w[2]) : null);
				if (data == null) {
					System.out.println("no pure emitters");
					break;
				}
				double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
				int transparent = 0;
				for (Coordinate3D point : data) {
					if (point.getZ() != null) {
						min = Math.min(min, point.getZ());
						max = Math.max(max, point.getZ());
					}
					transparent += point.getAttributes().contains(Color.transparent) ? 1 : 0;
				}
				System.out.println(format("%d points, z from %.3f to %.3f, %d transparent", data.size(), min, max, transparent));
				break;
			case "contours":
				IContoursFactory factory = context.getService(context.getServiceReference(IContoursFactory.class));
				Collection<List<Coordinate3D>> contours = factory.getContourCreator().createContours(InterpolationManager.getMatrix(),
						InterpolationUtil.getAllPolyilneCoords(), w.length > 1 ? d(w[1]) : null);
				for (List<Coordinate3D> polyline : contours) {
					System.out.println(format("level %.2f, %d points", polyline.get(0).getZ(), polyline.size()));
				}
				break;
			default:
				throw new IllegalArgumentException("unknown line: " + String.join(" ", w));
			}
		}
	}

	private static List<Coordinates> points(String[] words, int from) {
		List<Coordinates> points = new ArrayList<Coordinates>();
		for (int i = from; i < words.length; i++) {
			String[] xy = words[i].split(",");
			points.add(new Coordinates(d(xy[0]), d(xy[1])));
		}
		return points;
	}

	private static Double d(String word) {
		return Double.valueOf(word);
	}

	/** A value to 4 decimals, or null. */
	private static String number(Double value) {
		return value == null ? "null" : format("%.4f", value);
	}

	private static String format(String format, Object... args) {
		return String.format(Locale.ROOT, format, args);
	}
}
