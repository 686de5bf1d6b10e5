{"views": [
 {"name": "pnldocumento", "type": "Panel", "left": 0, "top": 0, "width": 320, "height": 80, "Color": "#FFFFFF"},
 {"name": "lbltipo", "type": "Label", "parent": "pnldocumento", "left": 4, "top": 4, "width": 36, "height": 24, "TextColor": "#0D47A1"},
 {"name": "lbldesc", "type": "Label", "parent": "pnldocumento", "left": 42, "top": 4, "width": 90, "height": 24, "TextColor": "#0D47A1"},
 {"name": "lblnumdoc", "type": "Label", "parent": "pnldocumento", "left": 134, "top": 4, "width": 70, "height": 24, "TextColor": "#000000"},
 {"name": "lblalfadoc", "type": "Label", "parent": "pnldocumento", "left": 206, "top": 4, "width": 40, "height": 24, "TextColor": "#000000"},
 {"name": "lbldata", "type": "Label", "parent": "pnldocumento", "left": 4, "top": 30, "width": 200, "height": 24, "TextColor": "#000000"},
 {"name": "lbltotale", "type": "Label", "parent": "pnldocumento", "left": 216, "top": 30, "width": 100, "height": 24, "TextColor": "#C62828"},
 {"name": "lblnote", "type": "Label", "parent": "pnldocumento", "left": 4, "top": 54, "width": 312, "height": 24, "TextColor": "#424242"}
]}
