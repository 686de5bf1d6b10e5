{"views": [
 {"name": "cellpnl", "type": "Panel", "left": 0, "top": 0, "width": 320, "height": 176},
 {"name": "cellimg", "type": "ImageView", "parent": "cellpnl", "left": 4, "top": 4, "width": 100, "height": 100},
 {"name": "cellcodice", "type": "Label", "parent": "cellpnl", "left": 110, "top": 4, "width": 150, "height": 24, "TextColor": "#000000"},
 {"name": "cellnome", "type": "Label", "parent": "cellpnl", "left": 110, "top": 30, "width": 206, "height": 48, "TextColor": "#000000"},
 {"name": "cellprezzo", "type": "Label", "parent": "cellpnl", "left": 110, "top": 80, "width": 100, "height": 24, "TextColor": "#000000"},
 {"name": "cellconf", "type": "Label", "parent": "cellpnl", "left": 4, "top": 110, "width": 60, "height": 24, "TextColor": "#000000"},
 {"name": "cellum", "type": "Label", "parent": "cellpnl", "left": 66, "top": 110, "width": 40, "height": 24, "TextColor": "#000000"},
 {"name": "cellsc1", "type": "Label", "parent": "cellpnl", "left": 110, "top": 110, "width": 60, "height": 24, "TextColor": "#C62828"},
 {"name": "cellsc2", "type": "Label", "parent": "cellpnl", "left": 172, "top": 110, "width": 60, "height": 24, "TextColor": "#C62828"},
 {"name": "cellbadge", "type": "ImageView", "parent": "cellpnl", "left": 270, "top": 4, "width": 46, "height": 46}
]}
